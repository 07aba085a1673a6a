package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupThirdFragment;

public abstract class AddSoundGroupThirdFragmentModule {

	/**
	 * Subcomponent fixes the generic type to AddSoundGroupThirdFragment; the outer class declares no
	 * members.
	 */
	public static interface Subcomponent extends AndroidInjector<AddSoundGroupThirdFragment> {
		abstract class Builder extends AndroidInjector.Builder<AddSoundGroupThirdFragment> {}
	}
}
