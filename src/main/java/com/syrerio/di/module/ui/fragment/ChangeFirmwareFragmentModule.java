package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.avs.ChangeFirmwareFragment;

public abstract class ChangeFirmwareFragmentModule {

	/**
	 * Subcomponent fixes the generic type to ChangeFirmwareFragment; the outer class declares no
	 * members.
	 */
	public static interface Subcomponent extends AndroidInjector<ChangeFirmwareFragment> {
		abstract class Builder extends AndroidInjector.Builder<ChangeFirmwareFragment> {}
	}
}
