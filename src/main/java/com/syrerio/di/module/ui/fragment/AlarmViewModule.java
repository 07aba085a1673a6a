package com.syrerio.di.module.ui.fragment;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.AlarmView;

public abstract class AlarmViewModule {

	/**
	 * Subcomponent fixes the generic type to AlarmView; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<AlarmView> {
		abstract class Builder extends AndroidInjector.Builder<AlarmView> {}
	}
}
