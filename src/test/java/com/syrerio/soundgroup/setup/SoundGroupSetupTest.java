package com.syrerio.soundgroup.setup;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;

import com.syrerio.SpeakerNetwork;
import com.syrerio.e.soundgroup.SoundGroupEditPresenter;
import com.syrerio.events.DeviceEvent;
import com.syrerio.events.PlayerEvent;
import com.syrerio.events.Signal;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import io.reactivex.observers.TestObserver;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Making a sound group and changing its members through the view models of those screens, with the
 * controller, against three stand-ins: a Model One leading its group "Radio", and two free speakers
 * in the multi-room mode that lets them join a group.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundGroupSetupTest {

    private SpeakerNetwork network;
    private SpeakerStandIn radio;
    private SpeakerStandIn cube;
    private SpeakerStandIn orb;
    private ResourceProvider resources;
    private ControlViewModel bus;
    private CoachController coach;

    @Before
    public void aGroupAndTwoFreeSpeakers() throws Exception {
        network = new SpeakerNetwork();
        radio = network.speaker("Radio", 6, "Mod_FM_AM_DAB");
        radio.state.mode = "M";
        cube = network.speaker("Cube", 7, "Cube");
        cube.state.settings.put("mramode", "APMS");
        orb = network.speaker("Orb", 9, "Orb");
        orb.state.settings.put("mramode", "APMS");
        network.start();
        await(() -> network.registry.findGroupByName("Radio") != null && network.registry.getDevices().size() == 2);
        resources = new ResourceProvider(RuntimeEnvironment.getApplication());
        bus = new ControlViewModel(network.controller);
        coach = new CoachController(new AppPreferences(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())));
    }

    @After
    public void speakersLeave() {
        network.stop();
    }

    @Test
    public void aNewGroupNeedsANameAndAMasterAndTakesThePickedSlaves() throws Exception {
        CreateSoundGroupViewModel create = new CreateSoundGroupViewModel(resources, new MessageRelay(), bus,
                network.registry, network.monitor, network.controller, network.wifi, coach);
        TestObserver<Boolean> saveEnabled = create.getSaveEnabled().test();
        TestObserver<DeviceEvent> events = create.getEvents().test();
        create.onSearchingChanged(false);
        assertEquals(2, create.getDevices().size());
        saveEnabled.assertValuesOnly(false);

        // the device rows pick a master, then a slave; each pick is announced on the bus
        SoundGroupDevice cubeRow = row(create, cube);
        cubeRow.setMaster(true);
        bus.sendAction(DeviceEvent.DEVICES_UPDATED);
        // a master alone names the group after itself, and that is enough to save
        await(() -> saveEnabled.values().size() > 1);
        assertEquals("Cube", create.getGroupName());
        assertTrue(lastValue(saveEnabled));
        create.onNameChanged(new SpannableStringBuilder(""));
        assertFalse(lastValue(saveEnabled));
        create.onNameChanged(new SpannableStringBuilder("Living"));
        assertTrue(lastValue(saveEnabled));
        row(create, orb).setSlave(true);
        bus.sendAction(DeviceEvent.DEVICES_UPDATED);
        await(create::hasSelectedDevices);
        assertEquals("Living", create.getGroupName());

        create.createSoundGroup();
        await(() -> events.values().contains(DeviceEvent.ADD_SOUND_GROUP));
        assertEquals("M", cube.state.mode);
        assertEquals("S", orb.state.mode);
        assertEquals(cube.state.zoneId, orb.state.zoneId);
        await(() -> network.registry.findGroupByName("Living") != null
                && network.registry.findGroupByName("Living").getSlaves().contains(network.device(9)));
        assertEquals(network.device(7), network.registry.findGroupByName("Living").getMaster());
    }

    @Test
    public void aFreeSpeakerJoinsAGroupAndLeavesItWhenTheGroupIsDissolved() throws Exception {
        ControlsModel home = new ControlsModel(resources, new MessageRelay(), bus, network.registry,
                network.monitor, network.controller, network.wifi, coach);
        TestObserver<Integer> pages = home.getPageStream().test();
        home.onActivate();
        assertEquals(Arrays.asList("Radio"), names(home));
        assertEquals(2, home.getDevices().size());
        assertTrue(home.isEnableAllowed());

        // the add sheet: start, pick the speaker, pick its group
        home.getNextClickListener().onClick(null);
        home.onDeviceSelected(network.device(7));
        SoundGroup group = network.registry.findGroupByName("Radio");
        home.onSoundGroupSelected(group);
        await(() -> "S".equals(cube.state.mode) && group.getSlaves().contains(network.device(7)));
        assertEquals(radio.state.zoneId, cube.state.zoneId);
        await(() -> "Radio".equals(home.getTimedText()));
        pages.assertValuesOnly(0, 1, 2, 0);
        await(() -> home.getDevices().size() == 1);

        // the group's speaker list: master first
        SoundGroupDevicesViewModel members = new SoundGroupDevicesViewModel(resources, new MessageRelay(), bus,
                network.registry, network.monitor);
        members.loadSoundGroup("Radio");
        assertEquals(2, members.getDevices().size());
        assertTrue(members.getDevices().get(0).isMaster());
        assertEquals(network.device(6).getAddress().toString(), members.getDevices().get(0).getId());
        assertEquals(network.device(7).getAddress().toString(), members.getDevices().get(1).getId());
        assertFalse(members.getDevices().get(1).isMaster());

        // dissolving frees both and closes the player
        SoundGroupEditPresenter edit = new SoundGroupEditPresenter(resources, new MessageRelay(), bus,
                network.registry, network.monitor, network.controller);
        TestObserver<PlayerEvent> player = bus.actionStream().test();
        TestObserver<Signal> done = edit.observeEvents().test();
        edit.loadSoundGroup("Radio");
        edit.getSaveClickListener().onClick(null);
        await(() -> done.values().size() == 1);
        player.assertValuesOnly(PlayerEvent.KILL_PLAYER);
        await(() -> "F".equals(radio.state.mode) && "F".equals(cube.state.mode));
        await(() -> network.registry.findGroupByName("Radio") == null);
        assertNull(network.registry.findGroupByMaster(network.device(6)));
    }

    private SoundGroupDevice row(CreateSoundGroupViewModel create, SpeakerStandIn speaker) {
        for (SoundGroupDevice row : create.getDevices()) {
            if (row.getName().equals(speaker.state.name)) return row;
        }
        throw new AssertionError(speaker.state.name);
    }

    private static List<String> names(ControlsModel home) {
        return home.getSoundGroups().stream().map(SoundGroup::getName).collect(Collectors.toList());
    }

    private static boolean lastValue(TestObserver<Boolean> observer) {
        return observer.values().get(observer.values().size() - 1);
    }
}
