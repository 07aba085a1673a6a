package com.syrerio.view.activities.radio;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.syrerio.AppHost;
import com.syrerio.Loopback;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.view.activities.coach.CoachRadioActivity;
import com.syrerio.view.fragments.radio.AmRadioFragment;
import com.syrerio.view.fragments.radio.DabRadioFragment;
import com.syrerio.view.fragments.radio.FmRadioFragment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The radio jobs from the radio screen (RadioMenuActivity with its FM, DAB and AM pages) and its
 * coach, as the app's component injects them, against a speaker stand-in leading its group.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by radioScreen; null when a test fails before it, which the after method checks.
     */
    private SpeakerStandIn speaker;

    @After
    public void speakerLeaves() {
        SpeakerNetwork.leaveWifi(app);
        if (speaker != null) speaker.stop();
    }

    /** The radio screen with the group "Radio", of a speaker of the given model, picked from its sheet. */
    private RadioMenuActivity radioScreen(String modelId) throws Exception {
        // The model id decides the tabs: "Mod_FM_AM_DAB" and "MSY_EU" both give FM, DAB and AM
        // pages in these tests.
        speaker = new SpeakerStandIn("Radio", Loopback.address(2), modelId);
        speaker.state.mode = "M";
        speaker.state.settings.put("mramode", "APMS");
        speaker.start();
        AppHost.joinWifi(app);
        // the screen lists the groups whose master has a tuner: known once the master's model is read
        SoundGroupRegistry groups = AppHost.groups(app);
        // The sheet lists only groups whose master has a tuner, which is known only after the
        // model is read; opening the screen earlier would give an empty sheet.
        await(groups::hasActiveGroup);
        // and the speaker's source (Wi-Fi, not a tuner) is read, so the screen's tuner pages start from it
        await(() -> !groups.getActiveGroups().get(0).getPlaySource().isUnset());
        RadioMenuActivity screen = Robolectric.buildActivity(RadioMenuActivity.class).setup().get();
        AppHost.idle(200);
        // The player container stays hidden until a group is chosen from the sheet.
        assertEquals(View.GONE, screen.getBinding().container.getVisibility());
        RecyclerView sheet = screen.findViewById(R.id.view_bottom_sheet_RecyclerView);
        assertEquals(1, sheet.getAdapter().getItemCount());
        sheet.getChildAt(0).performClick();
        AppHost.idle(500);
        assertEquals("Radio", screen.getBinding().playButton.getText().toString());
        return screen;
    }

    /**
     * Unchecked cast: the caller's declared type picks the fragment class, so a wrong index fails
     * with ClassCastException at the call site.
     */
    private static <T> T page(RadioMenuActivity screen, int index) {
        return (T) ((RadioMenuActivity.RadioPagerAdapter) screen.getBinding().pager.getAdapter()).getItem(index);
    }

    private void play(RadioMenuActivity screen) throws Exception {
        // moreButton toggles playback; the wait ends when luci entry 51 is "0", and the idle lets
        // the page show what the speaker reports back.
        screen.getBinding().moreButton.performClick();
        await(() -> "0".equals(speaker.state.luci.get(51)));
        AppHost.idle(300);
    }

    private short frequency(int opcode) {
        // Reads the first two bytes of the packet kept for the opcode as a little-endian short;
        // 9815 is shown as "98.15 MHz" and 10020 as "100.20 MHz", and in the AM tests the value is
        // the kHz figure itself, such as 1017.
        return ByteBuffer.wrap(speaker.state.packets.get(opcode)).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    @Test
    public void fmTunedByStepAndDragShowsTheSpeakersFrequency() throws Exception {
        RadioMenuActivity screen = radioScreen("Mod_FM_AM_DAB");
        PagerAdapter pages = screen.getBinding().pager.getAdapter();
        // Three pages in this order, so pages 0, 1 and 2 are FM, DAB and AM in the tests below.
        assertEquals(3, pages.getCount());
        assertEquals("FM", pages.getPageTitle(0));
        assertEquals("DAB", pages.getPageTitle(1));
        assertEquals("AM", pages.getPageTitle(2));
        // the first page's source is the group's
        await(() -> speaker.state.packets.get(3)[0] == 3);
        FmRadioFragment fm = page(screen, 0);
        play(screen);
        assertEquals(View.VISIBLE, fm.getBinding().titleView.getVisibility());
        assertEquals("98.10 MHz", fm.getBinding().titleView.getText().toString());

        // a step up, then the dial dragged 1000 px to the left: a tenth of the band up
        LinearLayout dial = fm.getBinding().rootLayout;
        // Child 2 of the dial row is the step-up button: one step adds 5, taking 9810 to 9815.
        dial.getChildAt(2).performClick();
        await(() -> frequency(9) == 9815);
        View drag = dial.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // Down at x 1500 and up at x 500 is a 1000 px drag to the left; it moves the frequency
        // from 9815 to 10020, 205 units, which the comment above calls a tenth of the band.
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1500, 10, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 10, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 10, 0));
        await(() -> frequency(9) == 10020);
        // The speaker's reply is what updates the title, so the test idles before reading it.
        AppHost.idle(300);
        assertEquals("100.20 MHz", fm.getBinding().titleView.getText().toString());
    }

    @Test
    public void amTunedOnAMusicSystem() throws Exception {
        RadioMenuActivity screen = radioScreen("MSY_EU");
        assertEquals("AM", screen.getBinding().pager.getAdapter().getPageTitle(2));
        screen.getBinding().tabs.getTabAt(2).select();
        // Selecting the AM tab sends the source change; as with FM, playback waits until the
        // speaker has recorded it.
        await(() -> speaker.state.packets.get(513)[0] == 4);
        play(screen);
        AmRadioFragment am = page(screen, 2);
        assertEquals("1008 KHz", am.getBinding().titleText.getText().toString());
        // a step up, one down: each shown as the speaker sends it back
        am.getBinding().containerLayout.getChildAt(2).performClick();
        await(() -> frequency(530) == 1017 && am.getBinding().titleText.getText().toString().equals("1017 KHz"));
        // Lets the step-up reply settle so the step-down is not merged with it.
        AppHost.idle(300);
        am.getBinding().containerLayout.getChildAt(0).performClick();
        await(() -> frequency(530) == 1008 && am.getBinding().titleText.getText().toString().equals("1008 KHz"));
    }

    @Test
    public void dabStationsSteppedShowTheirNames() throws Exception {
        RadioMenuActivity screen = radioScreen("MSY_EU");
        screen.getBinding().tabs.getTabAt(1).select();
        // The same packet as for AM, now with 5 as its first byte after the DAB tab is selected.
        await(() -> speaker.state.packets.get(513)[0] == 5);
        play(screen);
        DabRadioFragment dab = page(screen, 1);
        assertEquals("Station 1", dab.getBinding().titleView.getText().toString());
        // the first Next after the switch from Wi-Fi steps the station
        dab.getBinding().rootLayout.getChildAt(1).performClick();
        await(() -> "Station 2".equals(dab.getBinding().titleView.getText().toString()));
        dab.getBinding().rootLayout.getChildAt(0).performClick();
        await(() -> "Station 1".equals(dab.getBinding().titleView.getText().toString()));
    }

    @Test
    public void groupPlayedPausedAndItsVolumeSetAfterTheCoachOnTheFirstVisit() throws Exception {
        RadioMenuActivity screen = radioScreen("Mod_FM_AM_DAB");
        // Building the radio screen for the first time starts the coach; the intent is read from
        // the queue here and built as its own activity.
        Intent coach = shadowOf(screen).getNextStartedActivity();
        assertEquals(CoachRadioActivity.class.getName(), coach.getComponent().getClassName());
        CoachRadioActivity overlay = Robolectric.buildActivity(CoachRadioActivity.class, coach).setup().get();
        assertEquals(app.getString(R.string.radio_time), overlay.getBinding().titleView.getText().toString());
        // closeButton moves the coach on rather than closing it; only primaryButton on the third
        // step finishes it.
        overlay.getBinding().closeButton.performClick();
        assertEquals(app.getString(R.string.radio_tune), overlay.getBinding().titleView.getText().toString());
        overlay.getBinding().closeButton.performClick();
        assertEquals(app.getString(R.string.radio_choose_zone), overlay.getBinding().titleView.getText().toString());
        assertEquals(View.VISIBLE, overlay.getBinding().primaryButton.getVisibility());
        assertFalse(overlay.isFinishing());
        overlay.getBinding().primaryButton.performClick();
        assertTrue(overlay.isFinishing());

        // play, pause
        play(screen);
        // A second moreButton click pauses, so entry 51 changes from "0" to "2".
        screen.getBinding().moreButton.performClick();
        await(() -> "2".equals(speaker.state.luci.get(51)));

        // the volume: dragged, muted (to the speaker's floor), at its most
        ViewGroup volume = (ViewGroup) screen.getBinding().container.getChildAt(1);
        SeekBar bar = (SeekBar) volume.getChildAt(1);
        assertEquals(30, bar.getProgress());
        bar.setProgress(45);
        // As in the player test, only onStopTrackingTouch sends the bar's value to the speaker,
        // seen as "45" in entry 64.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        await(() -> "45".equals(speaker.state.luci.get(64)));
        volume.getChildAt(0).performClick();
        await(() -> "1".equals(speaker.state.luci.get(64)));
        volume.getChildAt(2).performClick();
        // The bar follows the speaker's volume back, so both must reach 100.
        await(() -> "100".equals(speaker.state.luci.get(64)) && bar.getProgress() == 100);

        // the coach comes once
        Robolectric.buildActivity(RadioMenuActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
