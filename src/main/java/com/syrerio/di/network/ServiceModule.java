/*
 * Wires the app's control and playback objects into a chain. A Gson feeds DataDispatcher, which
 * feeds DeviceConnectionManager, which feeds DeviceMonitor. That monitor, the network APIs, the
 * Wi-Fi manager, the SSDP client and the context then build the SoundGroupController that
 * ControlViewModel wraps. Every method is static, so the factories call them without a module
 * instance.
 */
package com.syrerio.di.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.patloew.rxlocation.RxLocation;
import com.syrerio.control.DataDispatcher;
import com.syrerio.control.DeviceConnectionManager;
import com.syrerio.control.SoundGroupController;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaQueue;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.DeviceApi;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.UpdateFirmwareStatusApi;
import com.syrerio.protocol.discovery.SsdpClient;
import com.syrerio.utils.ui.ControlViewModel;

import javax.inject.Singleton;

public class ServiceModule {

    /**
     * Opens private preferences named after the app's package name, so every caller given a
     * Context from the same app reads and writes the same file.
     */
    @Singleton
    static SharedPreferences provideSharedPreferences(Context context)
    {
        String prefsName = context.getPackageName();
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Passes its nine arguments straight to the controller constructor in the same order.
     */
    @Singleton
    static SoundGroupController provideCoreService(DeviceMonitor service,
                                                   SoundGroupRegistry settings,
                                                   DataDispatcher dataDispatcher,
                                                   DeviceApi deviceApi,
                                                   UpdateFirmwareApi updateFirmwareApi,
                                                   UpdateFirmwareStatusApi updateFirmwareStatusApi,
                                                   WifiManager wifiManager,
                                                   SsdpClient protocolClient,
                                                   Context context) {
        return new SoundGroupController(
                service,
                settings,
                dataDispatcher,
                deviceApi,
                updateFirmwareApi,
                updateFirmwareStatusApi,
                wifiManager,
                protocolClient,
                context);
    }

    /**
     * The view model receives the controller directly, so it depends on the whole chain above
     * being built first.
     */
    @Singleton
    static ControlViewModel provideUiController(SoundGroupController controller)
    {
        return new ControlViewModel(controller);
    }

    @Singleton
    static DeviceConnectionManager provideEventDispatcher(DataDispatcher dataDispatcher)
    {
        return new DeviceConnectionManager(dataDispatcher);
    }

    @Singleton
    static DataDispatcher provideEventSource(Gson gson)
    {
        return new DataDispatcher(gson);
    }

    /**
     * The monitor depends on the connection manager, which itself depends on DataDispatcher, so
     * building it pulls the whole Gson-based chain.
     */
    @Singleton
    static DeviceMonitor provideDeviceManager(DeviceConnectionManager eventDispatcher) {
        return new DeviceMonitor(
                eventDispatcher);
    }

    @Singleton
    static DlnaSpeakerController provideAppInitializer(Application application, MediaQueue appConfig) {
        return new DlnaSpeakerController(application, appConfig);
    }

    /**
     * Carries no scope annotation, unlike every other method here.
     */
    static RxLocation provideLocationProvider(Context context) {
        return new RxLocation(context);
    }
}
