package com.syrerio.di.network;

import a.b.c_2;
import a.b.g;
import d.ae;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the API Retrofit; this class keeps no instance between calls.
 */
public final class ApiRetrofitFactory implements c_2 {
  private final NetworkModule module;

  private final Provider<ae> clientProvider;

  public ApiRetrofitFactory(NetworkModule module, Provider<ae> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    return retrofit();
  }

  public Retrofit retrofit() {
    // The client provider is read on every call, so each Retrofit uses whatever client that
    // provider returns then.
    return provideRetrofit(module, clientProvider.get());
  }

  public static ApiRetrofitFactory create(NetworkModule module,
      Provider<ae> clientProvider) {
    return new ApiRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, ae client) {
    // Static so the module method can be used without a factory instance.
    return g.a(instance.provideApiRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
