/*
 * Turns a Retrofit from the injected provider into an AvsLanguageApi through
 * NetworkModule.provideAvsLanguageApi. get(), avsLanguageApi() and the static
 * provideAvsLanguageApi form one chain, and the static method can be used directly when a Retrofit
 * is already at hand.
 */
package com.syrerio.di.network;

import com.syrerio.protocol.avs.AvsLanguageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AvsLanguageApiFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AvsLanguageApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return avsLanguageApi();
  }

  public AvsLanguageApi avsLanguageApi() {
    return provideAvsLanguageApi(module, retrofitProvider.get());
  }

  public static AvsLanguageApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AvsLanguageApiFactory(module, retrofitProvider);
  }

  public static AvsLanguageApi provideAvsLanguageApi(NetworkModule instance, Retrofit retrofit) {
    // A null result from the module is rejected here with a NullPointerException bearing this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideAvsLanguageApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
