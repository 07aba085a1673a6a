package com.syrerio.view.activities.devices;

import static com.syrerio.view.activities.ScreenJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syrerio.AppHost;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.view.activities.ScreenJobs;
import com.syrerio.view.activities.player.MusicPlayerActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A group renamed and dissolved from its edit screen, opened from the player's edit button, against
 * a Cube leading "Kitchen" with an Orb.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDeviceJobsTest {
    /**
     * The Robolectric application serves as the context for intents and string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ScreenJobs speakers;

    @Before
    public void aGroupOfTwo() throws Exception {
        speakers = new ScreenJobs(new String[]{"Kitchen", "Cube", "M"}, new String[]{"Desk", "Orb", "S", "Kitchen"});
        // the group's speakers list both once the app has loaded the slave
        SoundGroupSpeakersActivity members = Robolectric.buildActivity(SoundGroupSpeakersActivity.class,
                new Intent(app, SoundGroupSpeakersActivity.class).putExtra("EXTRA_SOUND_GROUP", "Kitchen")).setup().get();
        // await repeats the lambda until it returns true: each pass asks the view model to reload
        // the group and idles the main looper for 200 ms so that the results reach the
        // RecyclerView.
        SpeakerNetwork.await(() -> {
            members.getViewModel().loadSoundGroup("Kitchen");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ScreenJobs.find(members.getBinding().speakersRecyclerView, "Desk") != null;
        });
    }

    @After
    public void speakersLeave() {
        speakers.stop();
    }

    private EditDeviceActivity editFromPlayer() throws Exception {
        // The player screen is built first so that its menu item can be tapped.
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(app, MusicPlayerActivity.class).putExtra("EXTRA_SOUND_GROUP", "Kitchen")).setup().get();
        tap(player, app.getString(R.string.lbl_menu_edit));
        // In Robolectric a tap only records the started intent, so the edit screen is built from
        // that intent here, which carries over whatever extras the player put on it.
        EditDeviceActivity edit = Robolectric.buildActivity(EditDeviceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Gives the edit screen 500 ms of main-looper time to load the group before the tests read
        // its fields.
        AppHost.idle(500);
        return edit;
    }

    @Test
    public void groupIsRenamedButNotToAnEmptyName() throws Exception {
        EditDeviceActivity edit = editFromPlayer();
        EditText name = ScreenJobs.find(edit.getWindow().getDecorView(), EditText.class);
        assertEquals("Kitchen", name.getText().toString());
        name.setText("");
        AppHost.idle(200);
        // An empty name must disable the save action, which is item 0 of the options menu.
        assertFalse(shadowOf(edit).getOptionsMenu().getItem(0).isEnabled());

        name.setText("Lounge");
        AppHost.idle(200);
        assertTrue(shadowOf(edit).getOptionsMenu().getItem(0).isEnabled());
        // The menu item is passed straight to onOptionsItemSelected because no real menu view
        // exists to click.
        edit.onOptionsItemSelected(shadowOf(edit).getOptionsMenu().getItem(0));
        SpeakerNetwork.await(edit::isFinishing);
        assertEquals("Lounge", speakers.speaker("Kitchen").state.luci.get(107));
    }

    @Test
    public void groupIsDissolved() throws Exception {
        EditDeviceActivity edit = editFromPlayer();
        // Ungrouping sends commands to both speakers before the screen finishes.
        tap(edit, app.getString(R.string.btn_ungroup));
        SpeakerNetwork.await(edit::isFinishing);
        SpeakerNetwork.await(() -> "F".equals(speakers.speaker("Kitchen").state.mode)
                && "F".equals(speakers.speaker("Desk").state.mode));
    }
}
