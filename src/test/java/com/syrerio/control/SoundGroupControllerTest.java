package com.syrerio.control;

import static com.syrerio.SpeakerNetwork.await;
import static com.syrerio.SpeakerNetwork.done;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.SpeakerNetwork;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.media.SourceType;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.luci.ProtocolConstants.PlaybackState;
import com.syrerio.protocol.luci.ProtocolConstants.PlayerCommand;
import com.syrerio.protocol.luci.ViewWindow;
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
 * The speaker jobs through SoundGroupController, built as ServiceModule.provideCoreService builds it
 * (CoreServiceFactory waits for ServiceModule, which also builds the DLNA controller; SpeakerNetwork
 * builds it here), against two speaker stand-ins on loopback: a Model One with tuners that already leads its group "Radio", and
 * a free Cube.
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
        await(() -> registry.findGroupByName("Radio") != null);
        radioDevice = network.device(6);
        cubeDevice = network.device(7);
    }

    @After
    public void speakersLeave() {
        network.stop();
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
}
