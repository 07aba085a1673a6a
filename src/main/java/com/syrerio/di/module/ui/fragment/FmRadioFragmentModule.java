package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.radio.FmRadioFragment;

public abstract class FmRadioFragmentModule {

	/**
	 * Subcomponent fixes the generic type to FmRadioFragment; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<FmRadioFragment> {
		abstract class Builder extends AndroidInjector.Builder<FmRadioFragment> {}
	}
}
