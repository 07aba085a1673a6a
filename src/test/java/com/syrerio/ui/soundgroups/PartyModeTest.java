package com.syrerio.ui.soundgroups;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.SpeakerNetwork;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Party mode through the sound group picker of the player screen, with the controller, against a
 * Model One leading the group "Radio" with a Cube, and a free Orb that can join a group.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyModeTest {

    private SpeakerNetwork network;
    private SpeakerStandIn radio;

    @Before
    public void aGroupAndAFreeSpeaker() throws Exception {
        network = new SpeakerNetwork();
        radio = network.speaker("Radio", 6, "Mod_FM_AM_DAB");
        radio.state.mode = "M";
        SpeakerStandIn cube = network.speaker("Cube", 7, "Cube");
        cube.state.mode = "S";
        cube.state.label = "Radio";
        network.speaker("Orb", 9, "Orb").state.settings.put("mramode", "APMS");
        network.start();
        await(() -> network.registry.findGroupByName("Radio") != null
                && network.registry.findGroupByName("Radio").getSlaves().contains(network.device(7))
                && network.registry.getDevices().size() == 1);
    }

    @After
    public void speakersLeave() {
        network.stop();
    }

    @Test
    public void selectingAGroupEntersPartyModeAndSelectingAgainLeavesIt() throws Exception {
        MessageRelay relay = new MessageRelay();
        SoundGroupPickerViewModel picker = new SoundGroupPickerViewModel(
                new ResourceProvider(RuntimeEnvironment.getApplication()), relay,
                new ControlViewModel(network.controller), network.registry, network.controller);
        TestObserver<Boolean> playing = picker.getPlayingState().test();
        TestObserver<String> toasts = relay.toastMessages().test();

        picker.selectSoundGroup("Nowhere");
        toasts.assertValuesOnly("The sound group Nowhere cannot be reached.");
        assertTrue(picker.isStandby());

        // every speaker joins one party group led by the picked group's master
        picker.selectSoundGroup("Radio");
        await(() -> playing.values().size() == 1);
        playing.assertValuesOnly(true);
        assertFalse(picker.isStandby());
        assertTrue(network.registry.isPartyModeActive());
        SoundGroup party = network.registry.findGroupByName("PartyMode");
        assertEquals(network.device(6), party.getMaster());
        assertTrue(party.getSlaves().contains(network.device(7)));
        assertTrue(party.getSlaves().contains(network.device(9)));
        assertEquals("PartyMode", radio.state.luci.get(107));
        // the app's periodic refresh rebuilds the party group from what the speakers report
        await(() -> network.registry.findGroupByName("PartyMode") != party);

        // any selection then leaves it, and the groups from before come back
        picker.selectSoundGroup("PartyMode");
        await(() -> playing.values().size() == 2);
        playing.assertValuesOnly(true, false);
        assertTrue(picker.isStandby());
        await(() -> network.registry.findGroupByName("Radio") != null && "Radio".equals(radio.state.luci.get(107)));
        assertEquals("M", radio.state.mode);
        assertTrue(network.registry.findGroupByName("Radio").getSlaves().contains(network.device(7)));
        assertFalse(network.registry.isPartyModeActive());
    }
}
