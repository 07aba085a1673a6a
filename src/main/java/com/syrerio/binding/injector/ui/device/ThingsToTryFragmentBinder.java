/*
 * Holds the Dagger AndroidInjector interface for ThingsToTryFragment and, nested inside it, an
 * abstract AndroidInjector.Builder subtype for that fragment.
 */
package com.syrerio.binding.injector.ui.device;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.avs.ThingsToTryFragment;

public abstract class ThingsToTryFragmentBinder {

	public static interface Subscriber extends AndroidInjector<ThingsToTryFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<ThingsToTryFragment> {}
	}
}
