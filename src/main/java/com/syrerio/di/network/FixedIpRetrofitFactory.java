/*
 * Produces a Retrofit from an OkHttpClient and a base URL string, each taken from its provider,
 * plus the held NetworkModule instance. Get runs the module method again on every call.
 */
package com.syrerio.di.network;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FixedIpRetrofitFactory implements Factory {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies the base URL string passed as the second argument to the module method.
   */
  private final Provider<String> baseUrlProvider;

  public FixedIpRetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public Retrofit provideInstance() {
    return proxyProvideFixedIpRetrofit(
        module, okHttpClientProvider.get(), baseUrlProvider.get());
  }

  public static FixedIpRetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> baseUrlProvider) {
    return new FixedIpRetrofitFactory(module, okHttpClientProvider, baseUrlProvider);
  }

  /**
   * Calls NetworkModule.provideXmlRetrofit, so the result carries the SimpleXml converter and
   * io-scheduler RxJava2 adapter that method installs, bound to whichever client and URL the
   * providers give.
   */
  public static Retrofit proxyProvideFixedIpRetrofit(
      NetworkModule instance, OkHttpClient okHttpClient, String baseUrl) {
    return Preconditions.checkNotNull(
        instance.provideXmlRetrofit(okHttpClient, baseUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
