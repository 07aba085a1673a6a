/*
 * Declares the app-wide singleton-scoped injector for TivoliAudioApp, with an abstract builder
 * type used to create it.
 */
package com.syrerio.di;

import com.syrerio.TivoliAudioApp;

import javax.inject.Singleton;

import dagger.android.AndroidInjector;

@Singleton
public interface AppComponent extends AndroidInjector<TivoliAudioApp> {
    abstract class AppComponentBuilder extends AndroidInjector.Builder<TivoliAudioApp> {
    }
}
