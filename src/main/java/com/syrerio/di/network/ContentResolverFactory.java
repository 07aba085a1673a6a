/*
 * Produces the Application's ContentResolver by fetching the Application from its provider and
 * calling the static ApplicationModule.provideContentResolver. Each get call repeats the lookup,
 * and this class keeps no cached instance.
 */
package com.syrerio.di.network;

import android.app.Application;
import android.content.ContentResolver;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentResolverFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public ContentResolverFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public ContentResolver provideInstance() {
    return proxyProvideContentResolver(applicationProvider.get());
  }

  public static ContentResolverFactory create(Provider<Application> applicationProvider) {
    return new ContentResolverFactory(applicationProvider);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static ContentResolver proxyProvideContentResolver(Application application) {
    return Preconditions.checkNotNull(
        ApplicationModule.provideContentResolver(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
