package org.jupnp.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;

/**
 * Stand-in for Cling's AndroidUpnpServiceImpl (org.fourthline.cling.android), which the fork jUPnP
 * does not ship: an Android service that runs one UPnP stack (jUPnP's UpnpServiceImpl) from
 * onCreate to onDestroy and hands bound clients its Binder. It does not follow the phone's Wi-Fi
 * state as Cling's did; the stack keeps the network it found at start.
 */
public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;
    /**
     * The Binder is empty, whereas Cling's implements AndroidUpnpService with get(), getRegistry()
     * and getControlPoint().
     */
    protected Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        upnpService = new UpnpServiceImpl(createConfiguration());
        upnpService.startup();
    }

    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder {
    }
}
