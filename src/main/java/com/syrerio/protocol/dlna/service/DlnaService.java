/*
 * Android service hosting a UPnP MediaServer device on jUPnP. onCreate reads the content directory
 * service from the annotated LocalContentDirectory class, wraps it in a LocalDevice whose UDN
 * comes from the wlan0 MAC address, and registers it. The nested configuration swaps in a
 * servlet-based stream server. Bound clients get a LocalBinder that returns the service, through
 * which they reach the registry, control point and local device.
 */
package com.syrerio.protocol.dlna.service;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.syrerio.protocol.dlna.content.LocalContentDirectory;
import com.syrerio.protocol.dlna.content.StreamServerConfig;
import com.syrerio.utils.MessageUtils;

import java.util.UUID;

import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.registry.Registry;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamServer;

public class DlnaService extends AndroidUpnpServiceImpl
{
  private LocalDevice localDevice = null;

  // Stable device UDN derived from the wlan0 interface
  public static UDN createUdn()
  {
    // A name-based UUID from the same MAC bytes is always the same, so the device keeps one UDN
    // across restarts of the service.
    return UDN.valueOf(UUID.nameUUIDFromBytes(MessageUtils.getMacAddress("wlan0").getBytes()).toString());
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    LocalService contentDirectory = new AnnotationLocalServiceBinder().read(LocalContentDirectory.class);
    // 0 is the granted result; only then is a manager attached that creates LocalContentDirectory
    // instances.
    if (getApplicationContext().checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0)
      contentDirectory.setManager(new DefaultServiceManager<LocalContentDirectory>(contentDirectory, LocalContentDirectory.class) {
        // The content directory reads the songs through this app's ContentResolver.
        @Override
        protected LocalContentDirectory createServiceInstance() {
          return new LocalContentDirectory(getContentResolver());
        }
      });
    try
    {
      String app = Build.MANUFACTURER + " - " + Build.MODEL;
      // The device details carry the manufacturer and model joined by " - ".
      this.localDevice = new LocalDevice(new DeviceIdentity(createUdn()), new UDADeviceType("MediaServer"), new DeviceDetails(app), new LocalService[] { contentDirectory });
    }
    catch (ValidationException e) {
      e.printStackTrace();
    }

    this.upnpService.getRegistry().addDevice(this.localDevice);

    // Replaces the parent's binder so onBind hands out a LocalBinder whose getService() exposes
    // this class.
    this.binder = new LocalBinder();
  }

  @Override
  protected UpnpServiceConfiguration createConfiguration() {
    return new DlnaServiceConfiguration();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return this.binder;
  }

  public LocalDevice getLocalDevice() {
    return this.localDevice;
  }

  public Registry getRegistry() {
    return this.upnpService.getRegistry();
  }

  public ControlPoint getControlPoint() {
    return this.upnpService.getControlPoint();
  }

  class DlnaServiceConfiguration extends AndroidUpnpServiceConfiguration
  {
    DlnaServiceConfiguration()
    {
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
      // UPnP HTTP traffic runs through the container adapter held in StreamServerConfig, on the
      // listen port the address factory supplies.
      return new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(StreamServerConfig.containerAdapter, networkAddressFactory.getStreamListenPort()));
    }
  }

  public class LocalBinder extends AndroidUpnpServiceImpl.Binder
  {
    public LocalBinder()
    {
      super();
    }

    /**
     * Lets bound components call this service's methods directly.
     */
    public DlnaService getService() {
      return DlnaService.this;
    }
  }
}
