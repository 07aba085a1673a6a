/*
 * Builds the Retrofit that NetworkModule.provideApiRetrofit returns, feeding it the OkHttpClient
 * obtained from the client provider at call time. get() delegates to retrofit(), which delegates
 * to the static provideRetrofit.
 */
package com.syrerio.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiRetrofitFactory implements Factory {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    return retrofit();
  }

  public Retrofit retrofit() {
    // The client provider is queried on every call, so this factory caches neither a Retrofit nor
    // a client.
    return provideRetrofit(module, clientProvider.get());
  }

  public static ApiRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideApiRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
