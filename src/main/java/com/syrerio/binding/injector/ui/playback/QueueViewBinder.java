/*
 * Declares a Dagger AndroidInjector interface for QueueView, with an abstract
 * AndroidInjector.Builder subtype nested inside it.
 */
package com.syrerio.binding.injector.ui.playback;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.QueueView;

public abstract class QueueViewBinder {

	public static interface Subscriber extends AndroidInjector<QueueView> {
		abstract class SubscriberBase extends AndroidInjector.Builder<QueueView> {}
	}
}
