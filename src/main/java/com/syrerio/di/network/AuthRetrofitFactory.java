package com.syrerio.di.network;

import a.b.c_2;
import a.b.g;
import d.ae;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The only Retrofit factory here that also depends on a base URL provider.
 */
public final class AuthRetrofitFactory implements c_2 {
  private final NetworkModule module;

  private final Provider<ae> clientProvider;

  private final Provider<String> baseUrlProvider;

  public AuthRetrofitFactory(NetworkModule module, Provider<ae> clientProvider,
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
    // Client and base URL are both resolved per call, so if the URL provider returns a new value
    // the next Retrofit built uses it.
    return provideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static AuthRetrofitFactory create(NetworkModule module,
      Provider<ae> clientProvider, Provider<String> baseUrlProvider) {
    return new AuthRetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, ae client,
      String baseUrl) {
    // Unlike the other Retrofit factories, the base URL is passed in as an argument.
    return g.a(instance.provideAuthRetrofit(client, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
