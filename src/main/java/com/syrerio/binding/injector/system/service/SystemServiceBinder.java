package com.syrerio.binding.injector.system.service;

import a.a.b_2;

import com.syrerio.protocol.dlna.service.SystemService;

public abstract class SystemServiceBinder {

	/**
	 * Subscriber fixes the generic type to SystemService; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<SystemService> {
		public abstract class SubscriberBase extends b_2.a_2<SystemService> { }
	}
}
