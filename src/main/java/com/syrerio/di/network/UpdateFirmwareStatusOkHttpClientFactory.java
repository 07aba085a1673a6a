/*
 * Produces the one-second-timeout OkHttpClient by calling provideUpdateFirmwareStatusOkHttpClient
 * on the held NetworkModule. A new client is built per get call, and the proxy throws a
 * NullPointerException if the module returns null.
 */
package com.syrerio.di.network;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateFirmwareStatusOkHttpClientFactory implements Factory {
  private final NetworkModule module;

  public UpdateFirmwareStatusOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public OkHttpClient provideInstance() {
    return proxyProvideUpdateFirmwareStatusOkHttpClient(module);
  }

  public static UpdateFirmwareStatusOkHttpClientFactory create(NetworkModule module) {
    return new UpdateFirmwareStatusOkHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideUpdateFirmwareStatusOkHttpClient(
      NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUpdateFirmwareStatusOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
