/*
 * Returns the base URL string from NetworkModule.provideBaseUrl and needs no other inputs. It
 * fails with a NullPointerException if the module gives null, and get(), baseUrl() and
 * provideBaseUrl all return that one value.
 */
package com.syrerio.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory {
  private final NetworkModule module;

  public BaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return baseUrl();
  }

  public String baseUrl() {
    return provideBaseUrl(module);
  }

  public static BaseUrlFactory create(NetworkModule module) {
    return new BaseUrlFactory(module);
  }

  public static String provideBaseUrl(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
