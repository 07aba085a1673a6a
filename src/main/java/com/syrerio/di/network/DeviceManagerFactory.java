/*
 * Produces a DeviceMonitor from a DeviceConnectionManager. Get resolves the provider and passes
 * the result to the static ServiceModule.provideDeviceManager, which wraps it in a new
 * DeviceMonitor. The proxy throws a NullPointerException instead of returning null.
 */
package com.syrerio.di.network;

import com.syrerio.control.DeviceConnectionManager;
import com.syrerio.playback.DeviceMonitor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceManagerFactory implements Factory {
  /**
   * Supplies the DeviceConnectionManager that becomes the monitor's only constructor argument.
   */
  private final Provider<DeviceConnectionManager> eventDispatcherProvider;

  public DeviceManagerFactory(Provider<DeviceConnectionManager> eventDispatcherProvider) {
    this.eventDispatcherProvider = eventDispatcherProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public DeviceMonitor provideInstance() {
    return proxyProvideDeviceManager(eventDispatcherProvider.get());
  }

  public static DeviceManagerFactory create(
      Provider<DeviceConnectionManager> eventDispatcherProvider) {
    return new DeviceManagerFactory(eventDispatcherProvider);
  }

  public static DeviceMonitor proxyProvideDeviceManager(
      DeviceConnectionManager eventDispatcher) {
    return Preconditions.checkNotNull(
        ServiceModule.provideDeviceManager(eventDispatcher),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
