package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.avs.ActiveWithoutLoginFragment;

public abstract class ActiveWithoutLoginFragmentModule {

	/**
	 * Subcomponent fixes the generic type to ActiveWithoutLoginFragment; the outer class declares no
	 * members.
	 */
	public static interface Subcomponent extends AndroidInjector<ActiveWithoutLoginFragment> {
		abstract class Builder extends AndroidInjector.Builder<ActiveWithoutLoginFragment> {}
	}
}
