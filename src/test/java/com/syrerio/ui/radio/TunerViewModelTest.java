/*
 * Drives FmTunerViewModel and AmTunerViewModel against a SpeakerNetwork and reads each frequency
 * back from the speaker through the controller. A view model shows the frequency the speaker
 * reports, and sends a new one on a button step or a slider fraction. The tests check the snapped
 * text, the band edges and the value the speaker ends with. Setup starts the network and waits for
 * both groups, and teardown stops it so each test begins with fresh speakers.
 */
package com.syrerio.ui.radio;

import static com.syrerio.SpeakerNetwork.await;
import static com.syrerio.SpeakerNetwork.done;
import static org.junit.Assert.assertEquals;

import com.syrerio.SpeakerNetwork;
import com.syrerio.control.SoundGroupController;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.luci.ProtocolConstants.PlayerCommand;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import io.reactivex.Single;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The FM and AM tuners as the radio screen binds them to a group, through the controller, against
 * two Model One stand-ins leading their groups: "Radio" with the default region and "Northern" with
 * the North American one. Both stand-ins start tuned to 98.10 MHz and 1008 kHz.
 */
@RunWith(RobolectricTestRunner.class)
public class TunerViewModelTest {

    private SpeakerNetwork network;
    private SoundGroupController controller;
    private ResourceProvider resources;
    private SoundGroup radio;
    private SoundGroup northern;

    @Before
    public void twoRadiosLeadTheirGroups() throws Exception {
        network = new SpeakerNetwork();
        // The third argument is the model id, and mode M makes each speaker lead a group named
        // after it.
        network.speaker("Radio", 6, "Mod_FM_AM_DAB").state.mode = "M";
        network.speaker("Northern", 8, "Mod_FM_AM_DAB_NA").state.mode = "M";
        network.start();
        // Discovery runs asynchronously, so both groups must be registered before the fields below
        // are read, or they would be null.
        await(() -> network.registry.findGroupByName("Radio") != null
                && network.registry.findGroupByName("Northern") != null);
        controller = network.controller;
        resources = new ResourceProvider(RuntimeEnvironment.getApplication());
        radio = network.registry.findGroupByName("Radio");
        northern = network.registry.findGroupByName("Northern");
    }

    @After
    public void speakersLeave() {
        network.stop();
    }

    @Test
    public void fmTunerFollowsTheSpeakerAndSendsSnappedFrequenciesInItsBand() throws Exception {
        FmTunerViewModel fm = new FmTunerViewModel(resources, new MessageRelay(), controller);
        fm.bindGroup(radio);
        // the speaker's frequency is shown, not written back
        await(() -> fm.getFrequencyText().equals("98.10 MHz"));
        // Progress is the position in the 87.50 to 108.00 band: (9810 - 8750) / (10800 - 8750) =
        // 1060 / 2050, about 0.517.
        assertEquals((9810f - 8750) / (10800 - 8750), fm.getProgressFraction(), 1e-6);
        assertEquals(9810, (short) controller.getFmFrequency(radio).blockingGet());

        // steps count only while the group plays
        fm.getIncreaseClickListener().onClick(null);
        assertEquals("98.10 MHz", fm.getFrequencyText());
        // Playback starts through the controller, and the test waits until the view model reports
        // playing before it steps again.
        done(controller.controlPlayback(radio, PlayerCommand.PLAY));
        await(fm::isPlaying);
        fm.getIncreaseClickListener().onClick(null);
        // One step is 5 units of 10 kHz: 9810 + 5 = 9815, shown as 98.15 MHz.
        assertEquals("98.15 MHz", fm.getFrequencyText());
        // Each step waits for the speaker, so the next one starts from the frequency the speaker
        // actually holds.
        awaitSpeaker(fm, controller.getFmFrequency(radio), 9815);
        fm.getDecreaseClickListener().onClick(null);
        awaitSpeaker(fm, controller.getFmFrequency(radio), 9810);
        fm.getDecreaseClickListener().onClick(null);
        awaitSpeaker(fm, controller.getFmFrequency(radio), 9805);

        // a slider position is a frequency of the band, snapped to the 5-unit step
        fm.setProgressFraction(0.5f);
        assertEquals("97.75 MHz", fm.getFrequencyText());
        awaitSpeaker(fm, controller.getFmFrequency(radio), 9775);
        // 8750 + 0.3333 * 2050 = 9433.3, which the 5-unit grid turns into 9435.
        fm.setProgressFraction(0.3333f);
        assertEquals("94.35 MHz", fm.getFrequencyText());
        awaitSpeaker(fm, controller.getFmFrequency(radio), 9435);
        fm.setProgressFraction(0f);
        assertEquals("87.50 MHz", fm.getFrequencyText());
        awaitSpeaker(fm, controller.getFmFrequency(radio), 8750);
        // The top of the slider is the band's upper edge 10800, and the fraction reads back as
        // exactly 1.
        fm.setProgressFraction(1f);
        assertEquals("108.00 MHz", fm.getFrequencyText());
        assertEquals(1f, fm.getProgressFraction(), 1e-6);
        awaitSpeaker(fm, controller.getFmFrequency(radio), 10800);
        // and a step never leaves the band
        fm.getIncreaseClickListener().onClick(null);
        assertEquals("108.00 MHz", fm.getFrequencyText());
        // The speaker too still reports 10800 after the step at the edge.
        assertEquals(10800, (short) controller.getFmFrequency(radio).blockingGet());
    }

    /**
     * Each command is read back before the next, so that two in flight can't overtake each other,
     * and its echo has reached the tuner.
     */
    private static void awaitSpeaker(TunerViewModel tuner, Single<Short> reading, int frequency) throws Exception {
        // The text right after the command is the one expected. The wait also requires it to be
        // unchanged once the speaker reports the frequency, so an echo that moved the display
        // would time out.
        String text = tuner.getFrequencyText();
        await(() -> reading.blockingGet() == frequency && tuner.getFrequencyText().equals(text));
    }

    @Test
    public void northAmericanBandsHaveTheirOwnRangesAndSteps() throws Exception {
        AmTunerViewModel am = new AmTunerViewModel(resources, new MessageRelay(), controller);
        am.bindGroup(northern);
        // 1008 kHz is off the 10 kHz grid: shown snapped
        await(() -> am.getFrequencyText().equals("1010 KHz"));
        am.setProgressFraction(0f);
        assertEquals("530 KHz", am.getFrequencyText());
        awaitSpeaker(am, controller.getAmFrequency(northern), 530);
        am.setProgressFraction(1f);
        assertEquals("1700 KHz", am.getFrequencyText());
        awaitSpeaker(am, controller.getAmFrequency(northern), 1700);
        // 530 + 0.5 * (1700 - 530) = 1115, which is 58.5 steps of 10 above 530. It is snapped to
        // 59 steps, 1120.
        am.setProgressFraction(0.5f);
        assertEquals("1120 KHz", am.getFrequencyText());
        awaitSpeaker(am, controller.getAmFrequency(northern), 1120);

        FmTunerViewModel fm = new FmTunerViewModel(resources, new MessageRelay(), controller);
        fm.bindGroup(northern);
        await(() -> fm.getFrequencyText().equals("98.10 MHz"));
        // The North American FM band runs from 87.90 to 107.90 MHz, so the slider's ends give 8790
        // and 10790.
        fm.setProgressFraction(0f);
        assertEquals("87.90 MHz", fm.getFrequencyText());
        awaitSpeaker(fm, controller.getFmFrequency(northern), 8790);
        fm.setProgressFraction(1f);
        assertEquals("107.90 MHz", fm.getFrequencyText());

        // the default region's AM band, on the 9 kHz grid
        AmTunerViewModel europe = new AmTunerViewModel(resources, new MessageRelay(), controller);
        europe.bindGroup(radio);
        // On the 9 kHz grid from 531, 1008 = 531 + 53 * 9, so it is shown unchanged.
        await(() -> europe.getFrequencyText().equals("1008 KHz"));
        europe.setProgressFraction(0f);
        assertEquals("531 KHz", europe.getFrequencyText());
        awaitSpeaker(europe, controller.getAmFrequency(radio), 531);
        europe.setProgressFraction(0.5f);
        // 1125 = 531 + 66 * 9, a point on the grid.
        assertEquals("1125 KHz", europe.getFrequencyText());
    }
}
