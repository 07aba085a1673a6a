/*
 * Supplies an AmazonApi by pulling a Retrofit from the injected provider and handing it to
 * NetworkModule.provideAmazonApi. Both get() and amazonApi() take this path, while the static
 * provideAmazonApi lets a caller that already holds a Retrofit skip the provider.
 */
package com.syrerio.di.network;

import com.syrerio.protocol.avs.AmazonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AmazonApiFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AmazonApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return amazonApi();
  }

  public AmazonApi amazonApi() {
    return provideAmazonApi(module, retrofitProvider.get());
  }

  public static AmazonApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AmazonApiFactory(module, retrofitProvider);
  }

  public static AmazonApi provideAmazonApi(NetworkModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException carrying this message, so it never
    // reaches consumers.
    return Preconditions.checkNotNull(instance.provideAmazonApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
