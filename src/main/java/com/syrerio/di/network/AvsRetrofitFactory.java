package com.syrerio.di.network;

import a.b.c_2;
import a.b.g;
import d.ae;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Same shape as the other Retrofit factories, but tied to the AVS module method.
 */
public final class AvsRetrofitFactory implements c_2 {
  private final NetworkModule module;

  private final Provider<ae> clientProvider;

  public AvsRetrofitFactory(NetworkModule module, Provider<ae> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    return retrofit();
  }

  public Retrofit retrofit() {
    // The client is fetched from its provider on every call; nothing here caches the Retrofit.
    return provideRetrofit(module, clientProvider.get());
  }

  public static AvsRetrofitFactory create(NetworkModule module,
      Provider<ae> clientProvider) {
    return new AvsRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, ae client) {
    // Calls provideAvsRetrofit; the sibling factories take the same arguments but call different
    // module methods.
    return g.a(instance.provideAvsRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
