/*
 * Holds a Dagger AndroidInjector interface for SystemService, with a nested abstract
 * AndroidInjector.Builder subtype that targets the same service.
 */
package com.syrerio.binding.injector.system.service;

import dagger.android.AndroidInjector;

import com.syrerio.protocol.dlna.service.SystemService;

public abstract class SystemServiceBinder {

	public static interface Subscriber extends AndroidInjector<SystemService> {
		public abstract class SubscriberBase extends AndroidInjector.Builder<SystemService> { }
	}
}
