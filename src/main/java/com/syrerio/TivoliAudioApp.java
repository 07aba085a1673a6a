/*
 * Keeps a static handle to the running application, builds the injector graph from
 * AppComponentImpl, and starts MediaScanService once DaggerApplication's startup injection has
 * run.
 */
package com.syrerio;

import android.content.Intent;

import com.syrerio.control.SoundGroupController;
import com.syrerio.di.AppComponentImpl;
import com.syrerio.services.MediaScanService;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

/**
 * The application. DaggerApplication.onCreate injects it through applicationInjector(), which
 * fills the dispatching injectors the activities, fragments and services are injected from.
 */
public class TivoliAudioApp extends DaggerApplication {
    private static TivoliAudioApp instance;

    @Inject
    SoundGroupController analytics;

    /**
     * Returns null until onCreate has run.
     */
    public static TivoliAudioApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that getInstance already returns this app while the
        // injection runs.
        instance = this;
        super.onCreate();
        // Started after super.onCreate, once the dispatching injectors have been filled.
        startService(new Intent(this, MediaScanService.class));
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return AppComponentImpl.builder().create(this);
    }
}
