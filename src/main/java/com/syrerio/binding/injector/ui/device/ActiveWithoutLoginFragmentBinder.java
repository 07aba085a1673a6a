/*
 * Wraps a Dagger AndroidInjector interface for ActiveWithoutLoginFragment, with a nested abstract
 * AndroidInjector.Builder subtype for that fragment's injector.
 */
package com.syrerio.binding.injector.ui.device;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.avs.ActiveWithoutLoginFragment;

public abstract class ActiveWithoutLoginFragmentBinder {

	public static interface Subscriber extends AndroidInjector<ActiveWithoutLoginFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<ActiveWithoutLoginFragment> {}
	}
}
