/*
 * Declares a Dagger AndroidInjector interface for DabRadioFragment, carrying an abstract
 * AndroidInjector.Builder subtype nested within the interface.
 */
package com.syrerio.binding.injector.ui.settings;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.radio.DabRadioFragment;

public abstract class DabRadioFragmentBinder {

	public static interface Subscriber extends AndroidInjector<DabRadioFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<DabRadioFragment> {}
	}
}
