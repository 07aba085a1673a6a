package com.syrerio.binding.injector.ui.volume;

import a.a.b_2;

import com.syrerio.view.fragments.speakers.SpeakersSetupStepFragment;

public abstract class SpeakersSetupStepFragmentBinder {

	/**
	 * Subscriber fixes the generic type to SpeakersSetupStepFragment; the outer class declares no
	 * members.
	 */
	public static interface Subscriber extends b_2<SpeakersSetupStepFragment> {
		abstract class SubscriberBase extends b_2.a_2<SpeakersSetupStepFragment> {}
	}
}
