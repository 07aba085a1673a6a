/*
 * Supplies the AirableApi by taking a Retrofit from its provider and passing it to
 * NetworkModule.provideAirableApi on the held module instance. Each get call repeats that work,
 * and this class caches nothing itself.
 */
package com.syrerio.di.network;

import com.syrerio.protocol.airable.AirableApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AirableApiFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AirableApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public AirableApi provideInstance() {
    return proxyProvideAirableApi(module, retrofitProvider.get());
  }

  public static AirableApiFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new AirableApiFactory(module, retrofitProvider);
  }

  /**
   * Static entry for callers that already hold the module and a Retrofit; a null result from the
   * module method becomes a NullPointerException carrying the given message.
   */
  public static AirableApi proxyProvideAirableApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideAirableApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
