/*
 * Builds a MediaQueue and a CoachController through their factories, then checks queue navigation
 * across a shuffle switch and what skipping the coach tour stores.
 */
package com.syrerio.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrerio.model.media.MediaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The play queue and the coach tour, as their factories build them. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {

    @Test
    public void theQueueReportsTheTrackItsLastStepStarted() {
        MediaQueue queue = MediaQueueFactory.getInstance().createQueue();
        List<MediaModel> songs = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            songs.add(new MediaModel(i, "Artist", "Song " + i, "Album", 1, 180000, i, 0L, "audio/mpeg", 1L, "/music/" + i + ".mp3"));
        }
        // Loaded for kitchen at index 2, so the current track is the third song.
        queue.load("kitchen", songs, 2);
        assertSame(songs.get(2), queue.current("kitchen"));

        // under shuffle the next track comes from the shuffled order, and so does the current one
        MediaModel shuffled = queue.next("kitchen", true);
        assertSame(shuffled, queue.current("kitchen"));
        assertEquals(Collections.singletonList(shuffled), queue.currentItems());
        // Stepping back with shuffle off returns the track loaded at index 2.
        MediaModel previous = queue.previous("kitchen", false);
        assertSame(songs.get(2), previous);
        assertSame(previous, queue.current("kitchen"));
    }

    @Test
    public void skippingTheTourMarksItSeen() {
        // A private preferences file named coach backs the controller.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("coach", Context.MODE_PRIVATE);
        // The preferences are supplied lazily through providers, as the DI graph would supply
        // them.
        CoachController coach = DeviceHandleFactory.create(() -> AppPreferencesFactory.of(() -> prefs).createPreferences())
                .createDevice();
        coach.goToCreateZoneStep();
        assertFalse(coach.isStepCompleted(5));
        // Advancing from the create-zone step ends the tour: the step returns to 0 and step 5
        // counts as completed.
        coach.advance();
        assertEquals(0, coach.getStep());
        assertTrue(coach.isStepCompleted(5));
    }
}
