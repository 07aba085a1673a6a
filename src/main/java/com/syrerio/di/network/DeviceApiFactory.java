/*
 * Yields a DeviceApi by asking NetworkModule.provideDeviceApi to build it from the Retrofit the
 * provider supplies. get() returns that value as Object, deviceApi() returns it typed, and
 * provideDeviceApi can be called statically with an explicit module and Retrofit.
 */
package com.syrerio.di.network;

import com.syrerio.protocol.DeviceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeviceApiFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeviceApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return deviceApi();
  }

  public DeviceApi deviceApi() {
    return provideDeviceApi(module, retrofitProvider.get());
  }

  public static DeviceApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DeviceApiFactory(module, retrofitProvider);
  }

  public static DeviceApi provideDeviceApi(NetworkModule instance, Retrofit retrofit) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeviceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
