package com.syrerio.di.module.service.binding;

import dagger.android.AndroidInjector;

import com.syrerio.services.MediaScanService;

public abstract class MediaScanServiceModule {

	/**
	 * Subcomponent fixes the generic type to MediaScanService; the outer class declares no members.
	 */
	public static interface Subcomponent extends AndroidInjector<MediaScanService> {
		public abstract class Builder extends AndroidInjector.Builder<MediaScanService> { }
	}
}
