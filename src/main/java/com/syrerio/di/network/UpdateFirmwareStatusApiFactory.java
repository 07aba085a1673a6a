/*
 * Supplies UpdateFirmwareStatusApi by taking a Retrofit from its provider and passing it to
 * NetworkModule.provideUpdateFirmwareStatusApi. A null result from the module becomes a
 * NullPointerException with the given message.
 */
package com.syrerio.di.network;

import com.syrerio.protocol.UpdateFirmwareStatusApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateFirmwareStatusApiFactory implements Factory {
  private final NetworkModule module;

  /**
   * Supplies the Retrofit used to generate the status API; in the module this is the
   * converter-less status instance.
   */
  private final Provider<Retrofit> retrofitProvider;

  public UpdateFirmwareStatusApiFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public UpdateFirmwareStatusApi provideInstance() {
    return proxyProvideUpdateFirmwareStatusApi(module, retrofitProvider.get());
  }

  public static UpdateFirmwareStatusApiFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new UpdateFirmwareStatusApiFactory(module, retrofitProvider);
  }

  public static UpdateFirmwareStatusApi proxyProvideUpdateFirmwareStatusApi(
      NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideUpdateFirmwareStatusApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
