package com.syrerio.di.network;

import a.b.c_2;
import a.b.g;
import d.ae;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the default Retrofit; this class keeps no instance between calls.
 */
public final class DefaultRetrofitFactory implements c_2 {
  private final NetworkModule module;

  private final Provider<ae> clientProvider;

  public DefaultRetrofitFactory(NetworkModule module, Provider<ae> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    return retrofit();
  }

  public Retrofit retrofit() {
    // The client provider is read on every call, not once at construction.
    return provideRetrofit(module, clientProvider.get());
  }

  public static DefaultRetrofitFactory create(NetworkModule module,
      Provider<ae> clientProvider) {
    return new DefaultRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, ae client) {
    // Calls provideDefaultRetrofit; the sibling factories take the same arguments but call
    // different module methods.
    return g.a(instance.provideDefaultRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
