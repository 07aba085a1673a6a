/*
 * Creates a Retrofit through NetworkModule.provideDefaultRetrofit from an OkHttpClient fetched
 * from the client provider. The instance method retrofit() gathers that client, while the static
 * provideRetrofit makes the module call and null check for callers that already hold a client.
 */
package com.syrerio.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DefaultRetrofitFactory implements Factory {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public DefaultRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    return retrofit();
  }

  public Retrofit retrofit() {
    // Each call pulls a value from the provider rather than keeping one in a field.
    return provideRetrofit(module, clientProvider.get());
  }

  public static DefaultRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new DefaultRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideDefaultRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
