/*
 * Holds a Dagger AndroidInjector interface for AmRadioFragment plus a nested abstract
 * AndroidInjector.Builder subtype for the same fragment.
 */
package com.syrerio.binding.injector.ui.settings;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.radio.AmRadioFragment;

public abstract class AmRadioFragmentBinder {

	public static interface Subscriber extends AndroidInjector<AmRadioFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<AmRadioFragment> {}
	}
}
