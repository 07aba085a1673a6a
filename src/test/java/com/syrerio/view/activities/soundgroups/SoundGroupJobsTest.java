/*
 * Drives the sound-group screens under Robolectric against three speakers set up through
 * ScreenJobs, and checks both what the screens show and what reaches each speaker's recorded
 * state. Robolectric only queues the intents an activity starts, so each test builds the next
 * screen itself from the intent it takes from the application shadow's started-activity queue. The
 * @Before step waits until the app's SoundGroupRegistry knows both free speakers, so every test
 * opens with the lists filled. The @After step stops the speakers. home() is the shared way in: it
 * opens the groups menu and waits until both free speakers are on screen.
 */
package com.syrerio.view.activities.soundgroups;

import static com.syrerio.view.activities.ScreenJobs.find;
import static com.syrerio.view.activities.ScreenJobs.shows;
import static com.syrerio.view.activities.ScreenJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.syrerio.AppHost;
import com.syrerio.R;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.SpeakerNetwork;
import com.syrerio.utils.ui.SoundgroupCircleView;
import com.syrerio.view.activities.ScreenJobs;
import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;
import com.syrerio.view.activities.music.MusicLibraryMenuActivity;
import com.syrerio.view.activities.player.MusicPlayerActivity;
import com.syrerio.view.activities.radio.RadioMenuActivity;
import com.syrerio.view.activities.settings.SettingsMenuActivity;
import com.syrerio.view.activities.speakers.AddSpeakerActivity;
import com.syrerio.view.fragments.soundgroups.AddSoundGroupSecondFragment;
import com.syrerio.view.fragments.soundgroups.AddSoundGroupThirdFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sound-group jobs from the home screen, the new-group screen, the add-group sheet and a
 * group's speakers, against a Model One leading "Kitchen" and two free speakers, a Cube and an Orb.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundGroupJobsTest {
    /**
     * The Robolectric application that every activity built here runs in, so its shadow records
     * every intent they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Made anew for each test in speakersOnTheNetwork and stopped in speakersLeave.
     */
    private ScreenJobs speakers;

    @Before
    public void speakersOnTheNetwork() throws Exception {
        // Each array is read as name, model string and mode. The later asserts show that "M" marks
        // a group leader, "F" a free speaker and "S" a speaker that joined a group, so Kitchen
        // starts as a leader and Den and Desk start free.
        speakers = new ScreenJobs(new String[]{"Kitchen", "Mod_FM_AM_DAB", "M"}, new String[]{"Den", "Cube", "F"},
                new String[]{"Desk", "Orb", "F"});
        // the new-group screen lists the speakers the app's groups know when it opens
        SoundGroupRegistry groups = AppHost.groups(app);
        // Checks the text of getKnownDevices for both names, and goes on only once Den and Desk
        // both appear.
        SpeakerNetwork.await(() -> groups.getKnownDevices().toString().contains("Den")
                && groups.getKnownDevices().toString().contains("Desk"));
    }

    @After
    public void speakersLeave() {
        speakers.stop();
    }

    /** Home, once it lists the free speakers (in the add-group sheet). */
    private SoundGroupsMenuActivity home() throws Exception {
        // setup() runs create, start, post-create, resume and visible, so the menu is on screen
        // before its text is looked for.
        SoundGroupsMenuActivity home = Robolectric.buildActivity(SoundGroupsMenuActivity.class).setup().get();
        // Both free speakers must be in the view tree before home returns; the tests that tap them
        // rely on it.
        shows(home.getWindow().getDecorView(), "Den");
        shows(home.getWindow().getDecorView(), "Desk");
        return home;
    }

    @Test
    public void homeShowsTheGroupsWhoseCardPlaysPausesAndOpensThePlayer() throws Exception {
        // Seeds Kitchen's luci value 50 with "2" before the menu opens; value 51 is then expected
        // to read "1" once the card shows.
        speakers.speaker("Kitchen").state.luci.put(50, "2");
        SoundGroupsMenuActivity home = home();
        shows(home.getBinding().recyclerView, "Kitchen");
        assertEquals("1", speakers.speaker("Kitchen").state.luci.get(51));

        // The two taps on the card's play/pause button must move value 51 from "1" to "0" and then
        // to "2", so each tap is seen by the speaker.
        tap(home, app.getString(R.string.btn_play_pause));
        assertEquals("0", speakers.speaker("Kitchen").state.luci.get(51));
        tap(home, app.getString(R.string.btn_play_pause));
        assertEquals("2", speakers.speaker("Kitchen").state.luci.get(51));

        // Empties the started-intent queue, so the next read returns what the card click starts
        // and not an activity started while home opened, such as the coach overlay.
        shadowOf(app).clearNextStartedActivities();
        ((ViewGroup) find(home.getBinding().recyclerView, SoundgroupCircleView.class)).getChildAt(0).performClick();
        // The click goes to the first child of the circle view; its intent must name
        // MusicPlayerActivity and carry "Kitchen" under EXTRA_SOUND_GROUP.
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Kitchen", player.getStringExtra("EXTRA_SOUND_GROUP"));
    }

    @Test
    public void newGroupFromFreeSpeakersAfterTheCoachOverlayOnFirstVisit() throws Exception {
        SoundGroupsMenuActivity home = home();
        // The first menu opened in a fresh application starts the coach overlay. A second menu,
        // opened after the first finishes, must start nothing.
        assertEquals(CoachAddNewSpeakersActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.finish();
        home();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Calls onOptionsItemSelected directly with the create item from the shadow's menu; the
        // intent it starts is then built into CreateSoundGroupActivity.
        home.onOptionsItemSelected(shadowOf(home).getOptionsMenu().findItem(R.id.menu_item_action_create));
        CreateSoundGroupActivity create = Robolectric.buildActivity(CreateSoundGroupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppHost.idle(500);
        // With no speaker picked, the save item, item 0, must be disabled.
        assertFalse(shadowOf(create).getOptionsMenu().getItem(0).isEnabled());
        tap(create, "Den");
        tap(create, "Desk");
        create.getBinding().nameInput.setText("Lounge");
        AppHost.idle(200);
        // Once two speakers are picked and a name is set, the same item must be enabled; the idle
        // after setText lets the screen react to the text change.
        assertTrue(shadowOf(create).getOptionsMenu().getItem(0).isEnabled());
        create.onOptionsItemSelected(shadowOf(create).getOptionsMenu().getItem(0));
        // The screen finishes once the group is made; only then are the speakers' states checked.
        SpeakerNetwork.await(create::isFinishing);

        // Den, tapped first, must lead the new group ("M") and Desk must join it ("S"), and the
        // name "Lounge" must reach Den's luci value 107.
        assertEquals("M", speakers.speaker("Den").state.mode);
        assertEquals("S", speakers.speaker("Desk").state.mode);
        assertEquals("Lounge", speakers.speaker("Den").state.luci.get(107));
        shows(home.getBinding().recyclerView, "Lounge");
    }

    @Test
    public void newGroupRefusesNoNameAndTheReservedPartyModeName() throws Exception {
        home();
        // Built with no intent; home() runs first only so that both free speakers are known.
        CreateSoundGroupActivity create = Robolectric.buildActivity(CreateSoundGroupActivity.class).setup().get();
        AppHost.idle(500);
        tap(create, "Den");
        // Picking a single speaker fills the name field with that speaker's name.
        assertEquals("Den", create.getBinding().nameInput.getText().toString());
        create.getBinding().nameInput.setText("");
        AppHost.idle(200);
        // An empty name keeps the save item disabled.
        assertFalse(shadowOf(create).getOptionsMenu().getItem(0).isEnabled());

        // "partymode" leaves the item enabled, so it can be selected, but creating must fail: the
        // error toast shows, Den stays free ("F") and its value 107 stays "Den".
        create.getBinding().nameInput.setText("partymode");
        AppHost.idle(200);
        create.onOptionsItemSelected(shadowOf(create).getOptionsMenu().getItem(0));
        AppHost.idle(500);
        assertEquals(app.getString(R.string.lbl_error_creating_soundgroup), ShadowToast.getTextOfLatestToast());
        assertEquals("F", speakers.speaker("Den").state.mode);
        assertEquals("Den", speakers.speaker("Den").state.luci.get(107));
    }

    @Test
    public void addGroupSheetPutsAFreeSpeakerIntoAGroup() throws Exception {
        SoundGroupsMenuActivity home = home();
        // Opens the add-group sheet from the menu; the idle lets the sheet settle before its Next
        // button is tapped.
        home.onOptionsItemSelected(shadowOf(home).getOptionsMenu().findItem(R.id.menu_item_action_add));
        AppHost.idle(300);
        tap(home, app.getString(R.string.btn_next));
        // page() returns the second page's view, so the tap on "Desk" only matches text inside
        // that page.
        tap(page(home, AddSoundGroupSecondFragment.class), "Desk");
        // Picking a speaker must move the pager to index 2, the third page, which lists the groups
        // to join.
        assertEquals(2, home.getBinding().addSoundGroupBinding.sheetPager.getCurrentItem());
        tap(page(home, AddSoundGroupThirdFragment.class), "Kitchen");

        // Desk must join Kitchen as "S" and take the label "Kitchen"; after that the sheet must go
        // back to page 0.
        SpeakerNetwork.await(() -> "S".equals(speakers.speaker("Desk").state.mode));
        assertEquals("Kitchen", speakers.speaker("Desk").state.label);
        SpeakerNetwork.await(() -> home.getBinding().addSoundGroupBinding.sheetPager.getCurrentItem() == 0);
    }

    /**
     * Runs the main looper for 500 ms so the pager's fragments are attached, then returns the view
     * of the first attached fragment of the given type. If there is no such fragment, the test
     * fails with an AssertionError that names the type.
     */
    private static View page(SoundGroupsMenuActivity home, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void speakerJoinsAGroupFromItsSpeakersScreen() throws Exception {
        // Opens the player for Kitchen directly with the group extra, the same intent the card
        // click in the first test produces.
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(app, MusicPlayerActivity.class).putExtra("EXTRA_SOUND_GROUP", "Kitchen")).setup().get();
        AppHost.idle(1000);
        tap(player, app.getString(R.string.lbl_speakers_title));
        SoundGroupSpeakersActivity groupSpeakers = Robolectric.buildActivity(SoundGroupSpeakersActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppHost.idle(1000);
        shows(groupSpeakers.getBinding().speakersRecyclerView, "Kitchen");
        // Desk is still free, so it must not be in Kitchen's speaker list yet.
        assertNull(find(groupSpeakers.getBinding().speakersRecyclerView, "Desk"));

        tap(groupSpeakers, app.getString(R.string.btn_add_speakers));
        AddSpeakerActivity add = Robolectric.buildActivity(AddSpeakerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppHost.idle(1000);
        tap(add, "Desk");
        // This tap on the add-speakers text hits the button on AddSpeakerActivity and confirms the
        // pick of Desk.
        tap(add, app.getString(R.string.btn_add_speakers));
        SpeakerNetwork.await(() -> "S".equals(speakers.speaker("Desk").state.mode));
        assertEquals("Kitchen", speakers.speaker("Desk").state.label);

        SpeakerNetwork.await(add::isFinishing);
        // onResume is called by hand; the test relies on it reloading the list so that Desk shows.
        groupSpeakers.onResume();
        shows(groupSpeakers.getBinding().speakersRecyclerView, "Desk");
    }

    @Test
    public void bottomMenuMovesBetweenSoundGroupsMusicRadioAndSettings() throws Exception {
        SoundGroupsMenuActivity home = home();
        shadowOf(app).clearNextStartedActivities();
        // Tapping the tab of the current screen starts nothing. Radio starts its menu and leaves
        // home open, while Settings starts its menu and finishes home.
        tap(home, app.getString(R.string.lbl_sound_groups_title));
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(home, app.getString(R.string.lbl_radio_title));
        assertEquals(RadioMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
        tap(home, app.getString(R.string.lbl_settings_title));
        assertEquals(SettingsMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The same bottom bar on two other menus: from music, the groups tab starts the groups
        // menu and finishes music; from settings, the music tab starts the music menu.
        MusicLibraryMenuActivity music = Robolectric.buildActivity(MusicLibraryMenuActivity.class).setup().get();
        AppHost.idle(500);
        tap(music, app.getString(R.string.lbl_sound_groups_title));
        assertEquals(SoundGroupsMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(music.isFinishing());
        tap(Robolectric.buildActivity(SettingsMenuActivity.class).setup().get(), app.getString(R.string.lbl_music_title));
        assertEquals(MusicLibraryMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
