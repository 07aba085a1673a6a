package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.PlaybackView;

public abstract class PlaybackViewModule {

	/**
	 * Subcomponent fixes the generic type to PlaybackView; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<PlaybackView> {
		abstract class Builder extends AndroidInjector.Builder<PlaybackView> {}
	}
}
