/*
 * Supplies UpdateFirmwareApi by taking a Retrofit from its provider and passing it to
 * NetworkModule.provideUpdateFirmwareApi on the held module instance. The proxy throws a
 * NullPointerException instead of returning null.
 */
package com.syrerio.di.network;

import com.syrerio.protocol.UpdateFirmwareApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateFirmwareApiFactory implements Factory {
  private final NetworkModule module;

  /**
   * Supplies the Retrofit whose create call generates the firmware API; in the module this is the
   * XML-converting instance.
   */
  private final Provider<Retrofit> retrofitProvider;

  public UpdateFirmwareApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public UpdateFirmwareApi provideInstance() {
    return proxyProvideUpdateFirmwareApi(module, retrofitProvider.get());
  }

  public static UpdateFirmwareApiFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new UpdateFirmwareApiFactory(module, retrofitProvider);
  }

  public static UpdateFirmwareApi proxyProvideUpdateFirmwareApi(
      NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideUpdateFirmwareApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
