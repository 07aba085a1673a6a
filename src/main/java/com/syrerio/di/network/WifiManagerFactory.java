/*
 * Produces the WifiManager by fetching the Application from its provider and calling the static
 * ApplicationModule.provideWifiManager, which looks up the Wi-Fi system service and casts it.
 */
package com.syrerio.di.network;

import android.app.Application;
import android.net.wifi.WifiManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiManagerFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public WifiManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public WifiManager provideInstance() {
    return proxyProvideWifiManager(applicationProvider.get());
  }

  public static WifiManagerFactory create(Provider<Application> applicationProvider) {
    return new WifiManagerFactory(applicationProvider);
  }

  /**
   * Throws a NullPointerException with the given message when the system service lookup yields
   * null.
   */
  public static WifiManager proxyProvideWifiManager(Application application) {
    return Preconditions.checkNotNull(
        ApplicationModule.provideWifiManager(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
