package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.QueueView;

public abstract class QueueViewModule {

	/**
	 * Subcomponent fixes the generic type to QueueView; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<QueueView> {
		abstract class Builder extends AndroidInjector.Builder<QueueView> {}
	}
}
