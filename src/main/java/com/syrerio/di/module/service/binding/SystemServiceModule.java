package com.syrerio.di.module.service.binding;

import dagger.android.AndroidInjector;

import com.syrerio.protocol.dlna.service.SystemService;

public abstract class SystemServiceModule {

	/**
	 * Subcomponent fixes the generic type to SystemService; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<SystemService> {
		public abstract class Builder extends AndroidInjector.Builder<SystemService> { }
	}
}
