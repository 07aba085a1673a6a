/*
 * Pairs a Dagger AndroidInjector interface for FmRadioFragment with an abstract
 * AndroidInjector.Builder subtype nested inside that interface.
 */
package com.syrerio.binding.injector.ui.settings;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.radio.FmRadioFragment;

public abstract class FmRadioFragmentBinder {

	public static interface Subscriber extends AndroidInjector<FmRadioFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<FmRadioFragment> {}
	}
}
