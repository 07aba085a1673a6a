/*
 * Groups a Dagger AndroidInjector interface for InactiveFragment with its abstract
 * AndroidInjector.Builder subtype, nested in the interface.
 */
package com.syrerio.binding.injector.ui.device;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.avs.InactiveFragment;

public abstract class InactiveFragmentBinder {

	public static interface Subscriber extends AndroidInjector<InactiveFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<InactiveFragment> {}
	}
}
