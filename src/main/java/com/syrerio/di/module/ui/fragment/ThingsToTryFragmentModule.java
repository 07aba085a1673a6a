package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.avs.ThingsToTryFragment;

public abstract class ThingsToTryFragmentModule {

	/**
	 * Subcomponent fixes the generic type to ThingsToTryFragment; the outer class declares no
	 * members.
	 */
	public static interface Subcomponent extends AndroidInjector<ThingsToTryFragment> {
		abstract class Builder extends AndroidInjector.Builder<ThingsToTryFragment> {}
	}
}
