/*
 * Declares a Dagger AndroidInjector interface for VolumeView and a nested abstract
 * AndroidInjector.Builder subtype for it.
 */
package com.syrerio.binding.injector.ui.source;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.VolumeView;

public abstract class VolumeViewBinder {

	public static interface Subscriber extends AndroidInjector<VolumeView> {
		abstract class SubscriberBase extends AndroidInjector.Builder<VolumeView> {}
	}
}
