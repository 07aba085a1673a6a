/*
 * Produces the status Retrofit by fetching an OkHttpClient from its provider and passing it to
 * NetworkModule.provideUpdateFirmwareStatusRetrofit. The base URL comes from a system property
 * inside that method, not from this factory. Each get call builds a new Retrofit.
 */
package com.syrerio.di.network;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateFirmwareStatusRetrofitFactory implements Factory {
  private final NetworkModule module;

  /**
   * Supplies the client bound into the Retrofit; in the module this is the one-second-timeout
   * client.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public UpdateFirmwareStatusRetrofitFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public Retrofit provideInstance() {
    return proxyProvideUpdateFirmwareStatusRetrofit(module, okHttpClientProvider.get());
  }

  public static UpdateFirmwareStatusRetrofitFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new UpdateFirmwareStatusRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit proxyProvideUpdateFirmwareStatusRetrofit(
      NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideUpdateFirmwareStatusRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
