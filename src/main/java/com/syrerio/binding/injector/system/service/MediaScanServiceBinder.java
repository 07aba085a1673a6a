package com.syrerio.binding.injector.system.service;

import a.a.b_2;

import com.syrerio.services.MediaScanService;

public abstract class MediaScanServiceBinder {

	/**
	 * Subscriber fixes the generic type to MediaScanService; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<MediaScanService> {
		public abstract class SubscriberBase extends b_2.a_2<MediaScanService> { }
	}
}
