package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupFirstFragment;

public abstract class AddSoundGroupFirstFragmentModule {

	/**
	 * Subcomponent fixes the generic type to AddSoundGroupFirstFragment; the outer class declares no
	 * members.
	 */
	public static interface Subcomponent extends AndroidInjector<AddSoundGroupFirstFragment> {
		abstract class Builder extends AndroidInjector.Builder<AddSoundGroupFirstFragment> {}
	}
}
