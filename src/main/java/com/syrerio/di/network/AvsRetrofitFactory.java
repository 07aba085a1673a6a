/*
 * Obtains an OkHttpClient from its provider and passes it to NetworkModule.provideAvsRetrofit to
 * yield a Retrofit. get() returns the same result as retrofit(), only typed as Object through the
 * raw Factory interface.
 */
package com.syrerio.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AvsRetrofitFactory implements Factory {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AvsRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    return retrofit();
  }

  public Retrofit retrofit() {
    return provideRetrofit(module, clientProvider.get());
  }

  public static AvsRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new AvsRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideAvsRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
