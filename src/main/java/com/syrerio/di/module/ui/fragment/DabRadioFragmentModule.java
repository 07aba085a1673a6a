package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.radio.DabRadioFragment;

public abstract class DabRadioFragmentModule {

	/**
	 * Subcomponent fixes the generic type to DabRadioFragment; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<DabRadioFragment> {
		abstract class Builder extends AndroidInjector.Builder<DabRadioFragment> {}
	}
}
