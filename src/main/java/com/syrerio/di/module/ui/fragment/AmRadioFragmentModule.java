package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.radio.AmRadioFragment;

public abstract class AmRadioFragmentModule {

	/**
	 * Subcomponent fixes the generic type to AmRadioFragment; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<AmRadioFragment> {
		abstract class Builder extends AndroidInjector.Builder<AmRadioFragment> {}
	}
}
