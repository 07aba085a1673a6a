/*
 * Opens a speaker's details screen from its group's speakers list and checks that each setting
 * changed there reaches the speaker's recorded state: volume, channel, standby, name and panel
 * brightness. details() is the shared path. It returns the ActivityController rather than the
 * activity, so the rename test can pause and stop the same details screen while EditDeviceActivity
 * is open and later bring it back.
 */
package com.syrerio.view.activities.speakers;

import static com.syrerio.view.activities.ScreenJobs.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.syrerio.AppHost;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.binding.DeviceSettingsBinding;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.view.activities.ScreenJobs;
import com.syrerio.view.activities.devices.EditDeviceActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A speaker opened from its group's speakers and set up from its details screen, against a Cube
 * leading "Kitchen" and a Model CD leading "Study".
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScreenJobs speakers;

    @Before
    public void twoGroups() throws Exception {
        // Two groups, each with a leader ("M"); the model strings decide which controls the
        // details screen offers, as the brightness test checks.
        speakers = new ScreenJobs(new String[]{"Kitchen", "Cube", "M"}, new String[]{"Study", "CD_UK", "M"});
    }

    @After
    public void speakersLeave() {
        speakers.stop();
    }

    /**
     * Opens the group's speakers screen with EXTRA_SOUND_GROUP, taps the group name and builds
     * SpeakerDetailActivity from the queued intent. It then idles so the screen can load the
     * speaker.
     */
    private ActivityController<SpeakerDetailActivity> details(String group) throws Exception {
        SoundGroupSpeakersActivity groupSpeakers = Robolectric.buildActivity(SoundGroupSpeakersActivity.class,
                new Intent(app, SoundGroupSpeakersActivity.class).putExtra("EXTRA_SOUND_GROUP", group)).setup().get();
        tap(groupSpeakers, group);
        ActivityController<SpeakerDetailActivity> details = Robolectric.buildActivity(SpeakerDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AppHost.idle(1000);
        return details;
    }

    @Test
    public void speakerIsRenamedAndSetsItsVolumeChannelAndStandby() throws Exception {
        SpeakerStandIn kitchen = speakers.speaker("Kitchen");
        ActivityController<SpeakerDetailActivity> screen = details("Kitchen");
        SpeakerDetailActivity details = screen.get();
        ((DeviceSettingsBinding) details.getBinding()).volumeSeekBar.setProgress(40);
        SpeakerNetwork.await(() -> "40".equals(kitchen.state.luci.get(64)));
        tap(details, app.getString(R.string.lbl_row_for_device_type_left));
        assertEquals(1, kitchen.state.channel);
        tap(details, app.getString(R.string.lbl_standby_on));
        assertArrayEquals(new byte[]{1}, kitchen.state.packets.get(6));

        // The first menu item opens the edit screen; the details are paused and stopped, as they
        // would be when another activity covers them.
        details.onOptionsItemSelected(shadowOf(details).getOptionsMenu().getItem(0));
        screen.pause().stop();
        EditDeviceActivity edit = Robolectric.buildActivity(EditDeviceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppHost.idle(500);
        ScreenJobs.find(edit.getWindow().getDecorView(), EditText.class).setText("Cooking");
        AppHost.idle(200);
        edit.onOptionsItemSelected(shadowOf(edit).getOptionsMenu().getItem(0));
        // The edit screen finishes once the rename is saved, and only then is the speaker's name
        // checked.
        SpeakerNetwork.await(edit::isFinishing);
        assertEquals("Cooking", kitchen.state.name);
        // back on the details, the new name shows
        screen.restart().resume();
        AppHost.idle(300);
        assertEquals("Cooking", ((DeviceSettingsBinding) details.getBinding()).nameInput.getText().toString());
    }

    @Test
    public void panelBrightnessIsOfferedOnTheModelCdAlone() throws Exception {
        // details() runs twice, so two details screens exist. Only Study's shows the brightness
        // bar, and progress 3 must reach Study as byte 3 in packet 266.
        assertEquals(View.GONE, ((DeviceSettingsBinding) details("Kitchen").get().getBinding()).brightnessSeekBar.getVisibility());
        SeekBar brightness = ((DeviceSettingsBinding) details("Study").get().getBinding()).brightnessSeekBar;
        assertEquals(View.VISIBLE, brightness.getVisibility());
        brightness.setProgress(3);
        SpeakerNetwork.await(() -> speakers.speaker("Study").state.packets.get(266)[0] == 3);
    }
}
