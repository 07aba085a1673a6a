/*
 * Produces a Retrofit from NetworkModule.provideAuthRetrofit, passing both an OkHttpClient and a
 * base URL string drawn from their providers. Unlike the other Retrofit factories in this package,
 * it takes the base URL as a second input rather than the client alone.
 */
package com.syrerio.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthRetrofitFactory implements Factory {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public AuthRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Object get() {
    return retrofit();
  }

  public Retrofit retrofit() {
    // Java evaluates arguments left to right, so the client is fetched before the base URL,
    // matching provideAuthRetrofit's parameter order. Both values are fetched afresh on each call.
    return provideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static AuthRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new AuthRetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
      String baseUrl) {
    return Preconditions.checkNotNull(instance.provideAuthRetrofit(client, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
