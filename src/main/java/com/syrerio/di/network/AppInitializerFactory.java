/*
 * Builds a DlnaSpeakerController from the Application and a MediaQueue through the static
 * ServiceModule.provideAppInitializer. Both values are fetched from their providers on every get
 * call. No module instance is kept, because that module method is static.
 */
package com.syrerio.di.network;

import android.app.Application;

import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaQueue;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInitializerFactory implements Factory {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the MediaQueue passed as the controller's second constructor argument.
   */
  private final Provider<MediaQueue> appConfigProvider;

  public AppInitializerFactory(
      Provider<Application> applicationProvider, Provider<MediaQueue> appConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public DlnaSpeakerController provideInstance() {
    return proxyProvideAppInitializer(applicationProvider.get(), appConfigProvider.get());
  }

  public static AppInitializerFactory create(
      Provider<Application> applicationProvider, Provider<MediaQueue> appConfigProvider) {
    return new AppInitializerFactory(applicationProvider, appConfigProvider);
  }

  /**
   * Throws a NullPointerException with the given message instead of returning null when the module
   * method yields nothing.
   */
  public static DlnaSpeakerController proxyProvideAppInitializer(
      Application application, MediaQueue appConfig) {
    return Preconditions.checkNotNull(
        ServiceModule.provideAppInitializer(application, appConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
