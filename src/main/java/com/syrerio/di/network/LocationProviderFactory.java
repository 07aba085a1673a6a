/*
 * Wraps a Context in a new RxLocation through ServiceModule.provideLocationProvider. Unlike the
 * other ServiceModule methods, that one has no @Singleton, and this factory builds a fresh
 * RxLocation on every get call.
 */
package com.syrerio.di.network;

import android.content.Context;

import com.patloew.rxlocation.RxLocation;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationProviderFactory implements Factory {
  private final Provider<Context> contextProvider;

  public LocationProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public RxLocation provideInstance() {
    return proxyProvideLocationProvider(contextProvider.get());
  }

  public static LocationProviderFactory create(Provider<Context> contextProvider) {
    return new LocationProviderFactory(contextProvider);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static RxLocation proxyProvideLocationProvider(Context context) {
    return Preconditions.checkNotNull(
        ServiceModule.provideLocationProvider(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
