package com.syrerio.control;

import static com.syrerio.SpeakerNetwork.await;
import static com.syrerio.SpeakerNetwork.done;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.SpeakerNetwork;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.luci.ProtocolConstants.PlayerCommand;
import com.syrerio.stubs.speaker.SpeakerStandIn;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of SoundGroupController that no job test reaches, the controller built as
 * ServiceModule.provideCoreService builds it (SpeakerNetwork builds it here), against two speaker
 * stand-ins on loopback: a Model One with tuners that already leads its group "Radio", and a free Cube.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundGroupControllerTest {

    private SpeakerNetwork network;
    private SpeakerStandIn radio;
    private SpeakerStandIn cube;
    private SoundGroupRegistry registry;
    private SoundGroupController controller;
    private Device2 radioDevice;
    private Device2 cubeDevice;

    @Before
    public void networkComesUpWithTwoSpeakers() throws Exception {
        network = new SpeakerNetwork();
        radio = network.speaker("Radio", 6, "Mod_FM_AM_DAB");
        radio.state.mode = "M";
        cube = network.speaker("Cube", 7, "Cube");
        network.start();
        registry = network.registry;
        controller = network.controller;
        // Devices are fetched only after this wait, once discovery has reached the registry.
        await(() -> registry.findGroupByName("Radio") != null);
        radioDevice = network.device(6);
        cubeDevice = network.device(7);
    }

    @After
    public void speakersLeave() {
        network.stop();
    }

    @Test
    public void groupCommandsGoToTheMasterAndNamesAndVolumesKeepTheirRules() throws Exception {
        // Radio becomes master and Cube becomes slave of a new group Living, which is then read
        // back from the registry by name.
        done(controller.createSoundGroup("Living", radioDevice, Collections.singletonList(cubeDevice)));
        SoundGroup living = registry.findGroupByName("Living");
        done(controller.setGroupVolume(living, 40));
        done(controller.controlPlayback(living, PlayerCommand.PLAY));
        done(controller.setBluetoothMode(living, true));
        assertEquals("40", radio.state.luci.get(219));
        assertEquals("0", radio.state.luci.get(51));
        await(() -> radio.state.packets.get(3)[0] == 2);
        // the slave follows its master; nothing is sent to it
        assertEquals("30", cube.state.luci.get(219));
        assertEquals("1", cube.state.luci.get(51));
        assertEquals(5, cube.state.packets.get(3)[0]);

        // a speaker's volume never goes below 1
        done(controller.setDeviceVolume(cubeDevice, 0));
        assertEquals("1", cube.state.luci.get(64));
        // "PartyMode", in any case, names the party group only
        TestObserver<Void> reserved = controller.renameSoundGroup(living, "partymode", false).test();
        reserved.awaitTerminalEvent(5, TimeUnit.SECONDS);
        // The refusal arrives as an error on the returned stream, and its message spells the
        // reserved name as PartyMode whatever case was asked for.
        reserved.assertErrorMessage("The name PartyMode is reserved.");
        // Nothing was renamed: the master still holds Living under key 107.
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
        // A volume change fails with the same message as the rename.
        TestObserver<Void> volume = controller.setDeviceVolume(cubeDevice, 20).test();
        assertTrue(volume.awaitTerminalEvent(5, TimeUnit.SECONDS));
        volume.assertErrorMessage("Trying to send data, but there is no socket to device");
        // The failed rename leaves the device's local name unchanged.
        assertEquals("Cube", cubeDevice.getName());
    }
}
