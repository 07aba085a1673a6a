/*
 * Assembles the SoundGroupController from nine dependencies, each held as a provider and resolved
 * only when get is called. provideInstance fetches all nine in constructor order and hands them to
 * the static proxy. The proxy delegates to ServiceModule.provideCoreService and throws a
 * NullPointerException if that returns null. The constructor, create, the proxy and the module
 * method all take the same parameter order, so a change to one must be mirrored in the others.
 * This factory keeps no instance between calls.
 */
package com.syrerio.di.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import javax.inject.Provider;

import com.syrerio.control.DataDispatcher;
import com.syrerio.control.SoundGroupController;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.DeviceApi;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.UpdateFirmwareStatusApi;
import com.syrerio.protocol.discovery.SsdpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory {
  /**
   * Supplies the DeviceMonitor passed as the controller's first argument.
   */
  private final Provider<DeviceMonitor> deviceManagerProvider;

  /**
   * Supplies the SoundGroupRegistry passed as the second argument.
   */
  private final Provider<SoundGroupRegistry> settingsProvider;

  /**
   * Supplies the DataDispatcher passed as the third argument.
   */
  private final Provider<DataDispatcher> eventSourceProvider;

  /**
   * Supplies the device API built on the fixed-IP Retrofit.
   */
  private final Provider<DeviceApi> deviceApiProvider;

  /**
   * Supplies the firmware update API built on the XML Retrofit.
   */
  private final Provider<UpdateFirmwareApi> updateFirmwareApiProvider;

  private final Provider<UpdateFirmwareStatusApi> updateFirmwareStatusApiProvider;

  /**
   * Supplies the WifiManager taken from the Application's system services.
   */
  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * Supplies the SsdpClient passed as the eighth argument.
   */
  private final Provider<SsdpClient> protocolClientProvider;

  /**
   * Supplies the Context passed as the last argument.
   */
  private final Provider<Context> contextProvider;

  public CoreServiceFactory(
      Provider<DeviceMonitor> deviceManagerProvider,
      Provider<SoundGroupRegistry> settingsProvider,
      Provider<DataDispatcher> eventSourceProvider,
      Provider<DeviceApi> deviceApiProvider,
      Provider<UpdateFirmwareApi> updateFirmwareApiProvider,
      Provider<UpdateFirmwareStatusApi> updateFirmwareStatusApiProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<SsdpClient> protocolClientProvider,
      Provider<Context> contextProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.settingsProvider = settingsProvider;
    this.eventSourceProvider = eventSourceProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.updateFirmwareApiProvider = updateFirmwareApiProvider;
    this.updateFirmwareStatusApiProvider = updateFirmwareStatusApiProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.protocolClientProvider = protocolClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  /**
   * Resolves every provider in argument order. If one of them throws, the build stops before the
   * module method runs.
   */
  public SoundGroupController provideInstance() {
    return proxyProvideCoreService(
        deviceManagerProvider.get(),
        settingsProvider.get(),
        eventSourceProvider.get(),
        deviceApiProvider.get(),
        updateFirmwareApiProvider.get(),
        updateFirmwareStatusApiProvider.get(),
        wifiManagerProvider.get(),
        protocolClientProvider.get(),
        contextProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static CoreServiceFactory create(
      Provider<DeviceMonitor> deviceManagerProvider,
      Provider<SoundGroupRegistry> settingsProvider,
      Provider<DataDispatcher> eventSourceProvider,
      Provider<DeviceApi> deviceApiProvider,
      Provider<UpdateFirmwareApi> updateFirmwareApiProvider,
      Provider<UpdateFirmwareStatusApi> updateFirmwareStatusApiProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<SsdpClient> protocolClientProvider,
      Provider<Context> contextProvider) {
    return new CoreServiceFactory(
        deviceManagerProvider,
        settingsProvider,
        eventSourceProvider,
        deviceApiProvider,
        updateFirmwareApiProvider,
        updateFirmwareStatusApiProvider,
        wifiManagerProvider,
        protocolClientProvider,
        contextProvider);
  }

  /**
   * Static entry that skips the providers and takes already-built dependencies in the order
   * ServiceModule.provideCoreService expects.
   */
  public static SoundGroupController proxyProvideCoreService(
      DeviceMonitor service,
      SoundGroupRegistry settings,
      DataDispatcher dataDispatcher,
      DeviceApi deviceApi,
      UpdateFirmwareApi updateFirmwareApi,
      UpdateFirmwareStatusApi updateFirmwareStatusApi,
      WifiManager wifiManager,
      SsdpClient protocolClient,
      Context context) {
    return Preconditions.checkNotNull(
        ServiceModule.provideCoreService(
            service,
            settings,
            dataDispatcher,
            deviceApi,
            updateFirmwareApi,
            updateFirmwareStatusApi,
            wifiManager,
            protocolClient,
            context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
