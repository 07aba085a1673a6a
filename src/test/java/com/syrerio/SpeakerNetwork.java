package com.syrerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.syrerio.control.DataDispatcher;
import com.syrerio.control.DeviceConnectionManager;
import com.syrerio.control.SoundGroupController;
import com.syrerio.di.network.AuthRetrofitFactory;
import com.syrerio.di.network.BaseUrlFactory;
import com.syrerio.di.network.ClientFactory;
import com.syrerio.di.network.ContextFactory;
import com.syrerio.di.network.DeviceApiFactory;
import com.syrerio.di.network.FixedIpRetrofitFactory;
import com.syrerio.di.network.NetworkModule;
import com.syrerio.di.network.ProtocolClientFactory;
import com.syrerio.di.network.UpdateFirmwareApiFactory;
import com.syrerio.di.network.UpdateFirmwareBaseUrlFactory;
import com.syrerio.di.network.UpdateFirmwareStatusApiFactory;
import com.syrerio.di.network.UpdateFirmwareStatusOkHttpClientFactory;
import com.syrerio.di.network.UpdateFirmwareStatusRetrofitFactory;
import com.syrerio.di.network.WifiManagerFactory;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.SoundGroupRegistryProvider;
import com.syrerio.protocol.DeviceApi;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.UpdateFirmwareStatusApi;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.discovery.SsdpClient;
import com.syrerio.stubs.speaker.SpeakerStandIn;

import io.reactivex.Completable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * Speaker stand-ins on loopback and the controller that finds them: SoundGroupController built as
 * ServiceModule.provideCoreService builds it, the phone joining a network through the Wi-Fi
 * broadcast it listens to, and every stand-in loaded when start returns. For Robolectric tests.
 */
public final class SpeakerNetwork {
    /**
     * These fields are set by start and are null before it; stop checks them for null, so it also
     * runs after a start that failed part way.
     */
    public SsdpClient discovery;
    public DeviceMonitor monitor;
    public SoundGroupRegistry registry;
    public SoundGroupController controller;
    public WifiManager wifi;
    /**
     * Keyed by host number in insertion order. A second speaker on the same host replaces the
     * first in the map, and only the replacement is started and stopped.
     */
    private final Map<Integer, SpeakerStandIn> speakers = new LinkedHashMap<>();

    /** A stand-in at this JVM's loopback address number host; it starts with the network. */
    public SpeakerStandIn speaker(String name, int host, String modelId) throws Exception {
        SpeakerStandIn speaker = new SpeakerStandIn(name, Loopback.address(host), modelId);
        speakers.put(host, speaker);
        return speaker;
    }

    public void start() throws Exception {
        for (SpeakerStandIn speaker : speakers.values()) {
            speaker.start();
        }

        Application app = RuntimeEnvironment.getApplication();
        NetworkModule module = new NetworkModule();
        DeviceApi deviceApi = (DeviceApi) DeviceApiFactory.create(module, AuthRetrofitFactory.create(module,
                ClientFactory.create(module), BaseUrlFactory.create(module))).get();
        UpdateFirmwareApi firmwareApi = (UpdateFirmwareApi) UpdateFirmwareApiFactory.create(module,
                FixedIpRetrofitFactory.create(module, UpdateFirmwareStatusOkHttpClientFactory.create(module),
                        UpdateFirmwareBaseUrlFactory.create(module))).get();
        // The status API gets its own Retrofit over the firmware status OkHttp client, with no
        // base URL factory.
        UpdateFirmwareStatusApi statusApi = (UpdateFirmwareStatusApi) UpdateFirmwareStatusApiFactory.create(module,
                UpdateFirmwareStatusRetrofitFactory.create(module, UpdateFirmwareStatusOkHttpClientFactory.create(module))).get();
        wifi = WifiManagerFactory.proxyProvideWifiManager(app);
        discovery = ProtocolClientFactory.provideProtocolClient(module);
        // One dispatcher serves both the connection manager and the controller.
        DataDispatcher dispatcher = new DataDispatcher(new Gson());
        monitor = new DeviceMonitor(new DeviceConnectionManager(dispatcher));
        // The registry comes from a shared provider, so registry.clear in stop empties what every
        // other user of that provider sees.
        registry = (SoundGroupRegistry) SoundGroupRegistryProvider.getInstance().get();
        controller = new SoundGroupController(monitor, registry, dispatcher, deviceApi, firmwareApi, statusApi,
                wifi, discovery, ContextFactory.proxyProvideContext(app));

        // the phone joins a network: the controller starts discovery and loads what answers
        AppHost.joinWifi(app);
        // A host counts only when the monitor knows its address and its status is Loaded; with no
        // speakers registered the check passes at once.
        await(() -> {
            for (int host : speakers.keySet()) {
                Device2 device = device(host);
                if (device == null || device.getStatus() != Device2.DeviceStatus.Loaded) return false;
            }
            return true;
        });
    }

    public Device2 device(int host) {
        // The lookup is by address string, so host must be the same number that was given to
        // speaker.
        return monitor.getDevice(Loopback.address(host));
    }

    /**
     * Discovery stops, the speakers leave, and the app forgets them and their groups, as when the
     * phone leaves the network: this network's controller lives on, and would otherwise go on asking
     * them (or later tests' stand-ins at their addresses) for news every 2 s.
     */
    public void stop() {
        try {
            // Leaving Wi-Fi first stops the controllers' discovery before their speakers
            // disappear.
            if (wifi != null) leaveWifi(RuntimeEnvironment.getApplication());
            if (discovery != null) discovery.stop();
        } finally {
            for (SpeakerStandIn speaker : speakers.values()) {
                speaker.stop();
            }
            if (monitor != null) {
                monitor.clear();
                registry.clear();
            }
        }
    }

    /**
     * The phone leaves the network: every controller listening (this network's and the app's own)
     * stops discovery and forgets its speakers (on their own threads: given a moment here).
     */
    public static void leaveWifi(Application app) {
        AppHost.wifi(app, SupplicantState.DISCONNECTED);
        // One idle delivers the broadcast to receivers on the main looper; the 300 ms sleep gives
        // the controllers' own threads time to act on it.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the caller goes on.
            Thread.currentThread().interrupt();
        }
    }

    public static void done(Completable command) {
        // The test fails if the command has not completed within 30 s; an error from the command
        // is rethrown by blockingAwait.
        assertTrue(command.blockingAwait(30, TimeUnit.SECONDS));
    }

    /** Waits for the condition, running what was posted to the main thread meanwhile. */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, 15000);
    }

    /**
     * Each round runs main-thread work, tests the condition, checks the deadline and sleeps 50 ms,
     * so the condition is tested once more before a timeout is declared. For example, 15000 ms
     * allows about 300 rounds.
     */
    public static void await(Callable<Boolean> condition, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }
}
