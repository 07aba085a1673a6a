/*
 * Produces the StandardOkHttp client by calling provideStandardOkHttpClient on the held
 * NetworkModule instance. A new client is built on each get call, and a null result from the
 * module makes the proxy throw a NullPointerException.
 */
package com.syrerio.di.network;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StandardOkHttpClientFactory implements Factory {
  private final NetworkModule module;

  public StandardOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public OkHttpClient provideInstance() {
    return proxyProvideStandardOkHttpClient(module);
  }

  public static StandardOkHttpClientFactory create(NetworkModule module) {
    return new StandardOkHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideStandardOkHttpClient(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideStandardOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
