/*
 * Builds DeviceUpdateViewModel by hand from a SpeakerNetwork's controller, registry and monitor,
 * refreshes it and checks the order of its list. Den is given firmware 301.4.0, the version the
 * server offers, so Kitchen is the only speaker left to update.
 */
package com.syrerio.viewmodel.settings;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.syrerio.AppHost;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.model.api.TokenHolder;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings' speaker list (AvailableDevicesActivity's view model) against two Cube stand-ins and
 * the firmware server stand-in, which holds 301 for them: one still runs 300, the other 301.
 */
@RunWith(RobolectricTestRunner.class)
public class AvailableDevicesTest {

    private SpeakerNetwork network;
    private FileServer firmwareServer;

    @Before
    public void twoCubesAndTheFirmwareServer() throws Exception {
        network = new SpeakerNetwork();
        network.speaker("Kitchen", 11, "Cube");
        network.speaker("Den", 12, "Cube").state.firmware = "301.4.0";
        // The server is up before network.start(), and its property is cleared in
        // speakersAndServerLeave.
        firmwareServer = AppHost.serve(new FileServer(Paths.get("stubs/data/firmware")), "syrerio.firmware.baseUrl", "");
        network.start();
    }

    @After
    public void speakersAndServerLeave() {
        network.stop();
        firmwareServer.stop();
        System.clearProperty("syrerio.firmware.baseUrl");
    }

    @Test
    public void speakersToUpdateAreListedFirstUnderTheirOwnHeader() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ResourceProvider resources = new ResourceProvider(app);
        DeviceUpdateViewModel devices = new DeviceUpdateViewModel(resources, new MessageRelay(), network.controller,
                network.registry, network.monitor, (WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        // The test waits until the list holds four items: a header and a speaker for each state.
        devices.refresh();
        await(() -> devices.getItems().size() == 4);

        // TokenHolder headers and SoundGroupDevice rows share one list. The to-update header and
        // Kitchen must come first, then the updated header and Den.
        List<Object> items = devices.getItems();
        assertEquals(resources.getString(R.string.lbl_settings_for_devices_to_update), ((TokenHolder) items.get(0)).getToken());
        assertEquals("Kitchen", ((SoundGroupDevice) items.get(1)).getName());
        assertEquals(resources.getString(R.string.lbl_settings_for_devices_updated), ((TokenHolder) items.get(2)).getToken());
        assertEquals("Den", ((SoundGroupDevice) items.get(3)).getName());
    }
}
