package com.syrerio.view.activities.music.sources;

import static com.syrerio.view.activities.ScreenJobs.tap;
import static com.syrerio.view.activities.ScreenJobs.toggle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syrerio.AppHost;
import com.syrerio.R;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.view.activities.ScreenJobs;
import com.syrerio.view.activities.coach.CoachSourceActivity;
import com.syrerio.view.activities.player.MusicPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A group's source switched on the sources screen, opened from its player page, against a Music
 * System leading "Lounge".
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSourceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScreenJobs speakers;

    @Before
    public void aMusicSystem() throws Exception {
        // A single speaker description, so the group has no slaves.
        speakers = new ScreenJobs(new String[]{"Lounge", "MSY_US", "M"});
    }

    @After
    public void speakerLeaves() {
        speakers.stop();
    }

    @Test
    public void sourceSwitchesToBluetoothAuxAndCdWithTheCoachOnFirstUse() throws Exception {
        SpeakerStandIn lounge = speakers.speaker("Lounge");
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(app, MusicPlayerActivity.class).putExtra("EXTRA_SOUND_GROUP", "Lounge")).setup().get();
        // The tap records an intent on the application, from which the sources screen is built
        // next.
        tap(player, app.getString(R.string.lbl_media_source_title));
        MediaSourcesActivity sources = Robolectric.buildActivity(MediaSourcesActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // 1000 ms lets the sources screen load the speaker's current state before the toggles.
        AppHost.idle(1000);

        // Each source sends one distinct byte: Bluetooth 2, AUX 1 and CD 6 below.
        toggle(sources, app.getString(R.string.lbl_media_source_bluetooth));
        assertArrayEquals(new byte[]{2}, lounge.state.packets.get(513));
        assertEquals(CoachSourceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        toggle(sources, "AUX");
        assertArrayEquals(new byte[]{1}, lounge.state.packets.get(513));
        assertEquals(CoachSourceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        toggle(sources, app.getString(R.string.lbl_media_source_cd));
        assertArrayEquals(new byte[]{6}, lounge.state.packets.get(513));
        assertEquals(CoachSourceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Choosing Bluetooth a second time sends the same byte again, but no coach screen follows.
        toggle(sources, app.getString(R.string.lbl_media_source_bluetooth));
        assertArrayEquals(new byte[]{2}, lounge.state.packets.get(513));
        // getNextStartedActivity returns null here because each earlier start was consumed by the
        // preceding assertion.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
