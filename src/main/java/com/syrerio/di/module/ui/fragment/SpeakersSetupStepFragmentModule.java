package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.speakers.SpeakersSetupStepFragment;

public abstract class SpeakersSetupStepFragmentModule {

	/**
	 * Subcomponent fixes the generic type to SpeakersSetupStepFragment; the outer class declares no
	 * members.
	 */
	public static interface Subcomponent extends AndroidInjector<SpeakersSetupStepFragment> {
		abstract class Builder extends AndroidInjector.Builder<SpeakersSetupStepFragment> {}
	}
}
