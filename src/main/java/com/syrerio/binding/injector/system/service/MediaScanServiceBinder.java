/*
 * Holds a Dagger AndroidInjector interface for MediaScanService, paired with an abstract
 * AndroidInjector.Builder subtype for the same class.
 */
package com.syrerio.binding.injector.system.service;

import dagger.android.AndroidInjector;

import com.syrerio.services.MediaScanService;

public abstract class MediaScanServiceBinder {

	public static interface Subscriber extends AndroidInjector<MediaScanService> {
		public abstract class SubscriberBase extends AndroidInjector.Builder<MediaScanService> { }
	}
}
