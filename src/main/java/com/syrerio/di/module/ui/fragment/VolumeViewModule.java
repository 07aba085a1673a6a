package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.VolumeView;

public abstract class VolumeViewModule {

	/**
	 * Subcomponent fixes the generic type to VolumeView; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<VolumeView> {
		abstract class Builder extends AndroidInjector.Builder<VolumeView> {}
	}
}
