package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.avs.InactiveFragment;

public abstract class InactiveFragmentModule {

	/**
	 * Subcomponent fixes the generic type to InactiveFragment; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<InactiveFragment> {
		abstract class Builder extends AndroidInjector.Builder<InactiveFragment> {}
	}
}
