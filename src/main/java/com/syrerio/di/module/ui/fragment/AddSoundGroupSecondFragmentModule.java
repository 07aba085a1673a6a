package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupSecondFragment;

public abstract class AddSoundGroupSecondFragmentModule {

	/**
	 * Subcomponent fixes the generic type to AddSoundGroupSecondFragment; the outer class declares
	 * no members.
	 */
	public static interface Subcomponent extends AndroidInjector<AddSoundGroupSecondFragment> {
		abstract class Builder extends AndroidInjector.Builder<AddSoundGroupSecondFragment> {}
	}
}
