/*
 * Exposes the Application as a Context. Get fetches the Application from its provider and passes
 * it through ApplicationModule.provideContext, which returns that same object. The proxy's null
 * check turns a null result into an immediate NullPointerException.
 */
package com.syrerio.di.network;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public ContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public Context provideInstance() {
    return proxyProvideContext(applicationProvider.get());
  }

  public static ContextFactory create(Provider<Application> applicationProvider) {
    return new ContextFactory(applicationProvider);
  }

  public static Context proxyProvideContext(Application application) {
    return Preconditions.checkNotNull(
        ApplicationModule.provideContext(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
