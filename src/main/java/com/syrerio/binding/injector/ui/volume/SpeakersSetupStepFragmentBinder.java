/*
 * Holds a Dagger AndroidInjector interface for SpeakersSetupStepFragment, with an abstract
 * AndroidInjector.Builder subtype nested inside the interface.
 */
package com.syrerio.binding.injector.ui.volume;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.speakers.SpeakersSetupStepFragment;

public abstract class SpeakersSetupStepFragmentBinder {

	public static interface Subscriber extends AndroidInjector<SpeakersSetupStepFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<SpeakersSetupStepFragment> {}
	}
}
