/*
 * Wraps a Dagger AndroidInjector interface for AlarmView with a nested abstract
 * AndroidInjector.Builder subtype for the same view.
 */
package com.syrerio.binding.injector.ui.volume;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.AlarmView;

public abstract class AlarmViewBinder {

	public static interface Subscriber extends AndroidInjector<AlarmView> {
		abstract class SubscriberBase extends AndroidInjector.Builder<AlarmView> {}
	}
}
