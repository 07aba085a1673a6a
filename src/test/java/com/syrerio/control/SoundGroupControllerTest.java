package com.syrerio.control;

import com.syrerio.Loopback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.google.gson.Gson;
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
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.media.SourceType;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.SoundGroupRegistryProvider;
import com.syrerio.protocol.DeviceApi;
import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.UpdateFirmwareStatusApi;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.discovery.SsdpClient;
import com.syrerio.protocol.luci.ProtocolConstants.PlaybackState;
import com.syrerio.protocol.luci.ProtocolConstants.PlayerCommand;
import com.syrerio.protocol.luci.ViewWindow;
import com.syrerio.stubs.speaker.SpeakerStandIn;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The speaker jobs through SoundGroupController, built as ServiceModule.provideCoreService builds it
 * (CoreServiceFactory waits for ServiceModule, which also builds the DLNA controller), against two
 * speaker stand-ins on loopback: a Model One with tuners that already leads its group "Radio", and
 * a free Cube.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundGroupControllerTest {

    private SpeakerStandIn radio;
    private SpeakerStandIn cube;
    private SsdpClient discovery;
    private DeviceMonitor monitor;
    private SoundGroupRegistry registry;
    private SoundGroupController controller;
    private Device2 radioDevice;
    private Device2 cubeDevice;

    @Before
    public void networkComesUpWithTwoSpeakers() throws Exception {
        Loopback.setUp();
        radio = new SpeakerStandIn("Radio", Loopback.address(6), "Mod_FM_AM_DAB");
        radio.state.mode = "M";
        cube = new SpeakerStandIn("Cube", Loopback.address(7), "Cube");
        radio.start();
        cube.start();

        Application app = RuntimeEnvironment.getApplication();
        NetworkModule module = new NetworkModule();
        DeviceApi deviceApi = (DeviceApi) DeviceApiFactory.create(module, AuthRetrofitFactory.create(module,
                ClientFactory.create(module), BaseUrlFactory.create(module))).get();
        UpdateFirmwareApi firmwareApi = (UpdateFirmwareApi) UpdateFirmwareApiFactory.create(module,
                FixedIpRetrofitFactory.create(module, UpdateFirmwareStatusOkHttpClientFactory.create(module),
                        UpdateFirmwareBaseUrlFactory.create(module))).get();
        UpdateFirmwareStatusApi statusApi = (UpdateFirmwareStatusApi) UpdateFirmwareStatusApiFactory.create(module,
                UpdateFirmwareStatusRetrofitFactory.create(module, UpdateFirmwareStatusOkHttpClientFactory.create(module))).get();
        WifiManager wifi = WifiManagerFactory.proxyProvideWifiManager(app);
        discovery = ProtocolClientFactory.provideProtocolClient(module);
        DataDispatcher dispatcher = new DataDispatcher(new Gson());
        monitor = new DeviceMonitor(new DeviceConnectionManager(dispatcher));
        registry = (SoundGroupRegistry) SoundGroupRegistryProvider.getInstance().get();
        controller = new SoundGroupController(monitor, registry, dispatcher, deviceApi, firmwareApi, statusApi,
                wifi, discovery, ContextFactory.proxyProvideContext(app));

        // the phone joins a network: the controller starts discovery and loads what answers
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(connected);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> loaded(Loopback.address(6)) && loaded(Loopback.address(7)) && registry.findGroupByName("Radio") != null);
        radioDevice = monitor.getDevice(Loopback.address(6));
        cubeDevice = monitor.getDevice(Loopback.address(7));
    }

    private boolean loaded(String address) {
        Device2 device = monitor.getDevice(address);
        return device != null && device.getStatus() == Device2.DeviceStatus.Loaded;
    }

    @After
    public void speakersLeave() {
        discovery.stop();
        radio.stop();
        cube.stop();
    }

    @Test
    public void makesRenamesAndDissolvesAGroupOfTwo() throws Exception {
        done(controller.createSoundGroup("Living", radioDevice, Collections.singletonList(cubeDevice)));
        // the slave joins the master's zone under the master's label
        assertEquals("M", radio.state.mode);
        assertEquals("S", cube.state.mode);
        assertEquals(radio.state.zoneId, cube.state.zoneId);
        assertEquals("Radio", cube.state.label);
        assertEquals("Living", radio.state.luci.get(107));
        SoundGroup living = registry.findGroupByName("Living");
        assertEquals(radioDevice, living.getMaster());
        await(() -> living.getSlaves().contains(cubeDevice));

        done(controller.renameDevice(cubeDevice, "Den"));
        assertEquals("Den", cube.state.name);
        done(controller.renameSoundGroup(living, "Lounge", false));
        assertEquals("Lounge", radio.state.luci.get(107));
        assertEquals("Lounge", living.getName());

        done(controller.ungroupSoundGroup(living));
        await(() -> "F".equals(radio.state.mode) && "F".equals(cube.state.mode));
        await(() -> registry.findGroupByMaster(radioDevice) == null);
    }

    @Test
    public void setsAndReadsASpeakersAndAGroupsVolume() throws Exception {
        done(controller.setDeviceVolume(cubeDevice, 25));
        assertEquals("25", cube.state.luci.get(64));
        assertEquals(25, (int) controller.fetchDeviceVolume(cubeDevice).timeout(5, TimeUnit.SECONDS).blockingFirst());

        SoundGroup group = registry.findGroupByName("Radio");
        done(controller.setGroupVolume(group, 40));
        assertEquals("40", radio.state.luci.get(219));
        assertEquals(40, (int) controller.getGroupVolume(group).blockingGet());
        assertEquals(40, group.getVolume());
    }

    @Test
    public void changesSourcesSendsPlayerCommandsAndTunes() throws Exception {
        SoundGroup group = registry.findGroupByName("Radio");
        done(controller.setBluetoothMode(group, true));
        assertSource(group, PlaySource.TivoliSource.BLUETOOTH);
        done(controller.setAuxInput(group, true));
        assertSource(group, PlaySource.TivoliSource.AUX_IN);
        done(controller.setPlaySource(group, SourceType.toPlaySource(SourceType.FM, radioDevice.getModel())));
        assertSource(group, PlaySource.TivoliSource.FM);

        done(controller.setFmFrequency(group, 10170));
        assertEquals(10170, (short) controller.getFmFrequency(group).blockingGet());
        done(controller.setAmFrequency(group, 999));
        assertEquals(999, (short) controller.getAmFrequency(group).blockingGet());

        done(controller.controlPlayback(group, PlayerCommand.PLAY));
        assertEquals(PlaybackState.PLAYING, controller.observePlaybackState(group).timeout(5, TimeUnit.SECONDS).blockingFirst());
        done(controller.controlPlayback(group, PlayerCommand.PAUSE));
        assertEquals(PlaybackState.PAUSED, controller.observePlaybackState(group).timeout(5, TimeUnit.SECONDS).blockingFirst());
        TestObserver<ViewWindow> nowPlaying = controller.observeNowPlaying(group)
                .filter(window -> window.getContents().getTrackName().equals("Track 2")).take(1).test();
        done(controller.controlPlayback(group, PlayerCommand.NEXT));
        assertTrue(nowPlaying.awaitTerminalEvent(5, TimeUnit.SECONDS));
        done(controller.seekPlayback(group, 30));
        await(() -> radio.state.player.get("Seek") == 30);
    }

    @Test
    public void groupCommandsGoToTheMasterAndNamesAndVolumesKeepTheirRules() throws Exception {
        done(controller.createSoundGroup("Living", radioDevice, Collections.singletonList(cubeDevice)));
        SoundGroup living = registry.findGroupByName("Living");
        done(controller.setGroupVolume(living, 40));
        done(controller.controlPlayback(living, PlayerCommand.PLAY));
        done(controller.setBluetoothMode(living, true));
        assertEquals("40", radio.state.luci.get(219));
        assertEquals("0", radio.state.luci.get(51));
        await(() -> radio.state.tivoli.get(3)[0] == 2);
        // the slave follows its master; nothing is sent to it
        assertEquals("30", cube.state.luci.get(219));
        assertEquals("1", cube.state.luci.get(51));
        assertEquals(5, cube.state.tivoli.get(3)[0]);

        // a speaker's volume never goes below 1
        done(controller.setDeviceVolume(cubeDevice, 0));
        assertEquals("1", cube.state.luci.get(64));
        // "PartyMode", in any case, names the party group only
        TestObserver<Void> reserved = controller.renameSoundGroup(living, "partymode", false).test();
        reserved.awaitTerminalEvent(5, TimeUnit.SECONDS);
        reserved.assertErrorMessage("The name PartyMode is reserved.");
        assertEquals("Living", radio.state.luci.get(107));
    }

    @Test
    public void aSpeakerThatIsGoneFailsItsCommands() throws Exception {
        cube.stop();
        // once the app sees the connection closed, a command to that speaker fails at once
        Thread.sleep(1000);
        TestObserver<Void> rename = controller.renameDevice(cubeDevice, "Den").test();
        assertTrue(rename.awaitTerminalEvent(5, TimeUnit.SECONDS));
        rename.assertErrorMessage("Trying to send data, but there is no socket to device");
        TestObserver<Void> volume = controller.setDeviceVolume(cubeDevice, 20).test();
        assertTrue(volume.awaitTerminalEvent(5, TimeUnit.SECONDS));
        volume.assertErrorMessage("Trying to send data, but there is no socket to device");
        assertEquals("Cube", cubeDevice.getName());
    }

    /** The source read back: the controller's own refresh may get an older answer in first, so wait for this one. */
    private void assertSource(SoundGroup group, PlaySource.TivoliSource expected) {
        controller.getPlaySource(group).filter(source -> source.getTivoliSource() == expected)
                .timeout(5, TimeUnit.SECONDS).blockingFirst();
    }

    private static void done(Completable command) {
        assertTrue(command.blockingAwait(30, TimeUnit.SECONDS));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }
}
