/*
 * Drives the player pages and party mode under Robolectric against three speakers that ScreenJobs
 * starts before each test and stops after it. Two of them lead the groups Kitchen and Radio, and
 * one is free. Tests open MusicPlayerActivity for a group, find that group's page in the pager
 * with page(), tap controls by their labels through ScreenJobs, and check the state each speaker
 * recorded. members() reduces the app's registry to a sorted string, so the group layout before,
 * during and after party mode can be compared exactly.
 */
package com.syrerio.view.activities.player;

import static com.syrerio.view.activities.ScreenJobs.find;
import static com.syrerio.view.activities.ScreenJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syrerio.AppHost;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.utils.ui.ArcTan2View;
import com.syrerio.utils.ui.SoundgroupCircleView;
import com.syrerio.view.activities.ScreenJobs;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.view.adapter.SoundGroupPagerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A group's playback from its player page, and party mode, against a Cube leading "Kitchen", a
 * Model One leading "Radio" and a free Orb.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScreenJobs speakers;

    @Before
    public void twoGroupsAndAFreeSpeaker() throws Exception {
        // Each array is name, model and mode. "M" makes the speaker lead a group of its own name
        // and "F" leaves it free, which is why Desk has no group in members() before the party.
        speakers = new ScreenJobs(new String[]{"Kitchen", "Cube", "M"}, new String[]{"Radio", "Mod_FM_AM_DAB", "M"},
                new String[]{"Desk", "Orb", "F"});
    }

    @After
    public void speakersLeave() {
        speakers.stop();
    }

    private MusicPlayerActivity player(String group) throws Exception {
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(app, MusicPlayerActivity.class).putExtra("EXTRA_SOUND_GROUP", group)).setup().get();
        // Gives the screen a second to fill its pager from the registry before the first page()
        // lookup.
        AppHost.idle(1000);
        return player;
    }

    /** The page of the group (pages follow the groups the app knows). */
    private static View page(MusicPlayerActivity player, String group) throws Exception {
        // An array so the lambda can store the page it found; when the wait ends it holds the
        // matching page.
        View[] page = new View[1];
        SpeakerNetwork.await(() -> {
            // Each poll advances the main looper 100 ms, so posted pager changes run between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < player.getBinding().pager.getChildCount(); i++) {
                page[0] = player.getBinding().pager.getChildAt(i);
                // A page is matched by the group name it shows rather than by index, since the
                // pages follow the registry's groups and can reorder.
                if (find(page[0], group) != null) return true;
            }
            return false;
        });
        return page[0];
    }

    /** The groups the app knows, by name, each with its master and its slaves. */
    private static String members(SoundGroupRegistry groups) {
        // TreeSets sort both the group entries and each slave list, so the string does not depend
        // on registry order. For example, Radio leading Desk and Kitchen reads "PartyMode: Radio
        // [Desk, Kitchen]".
        Set<String> members = new TreeSet<>();
        for (SoundGroup group : groups.getGroups()) {
            Set<String> slaves = new TreeSet<>();
            for (Device2 slave : group.getSlaves()) slaves.add(slave.getName());
            members.add(group.getName() + ": " + group.getMaster().getName() + " " + slaves);
        }
        return members.toString();
    }

    @Test
    public void playerPlaysSkipsShufflesSeeksSetsTheVolumeAndPauses() throws Exception {
        SpeakerStandIn kitchen = speakers.speaker("Kitchen");
        Map<String, Integer> flags = kitchen.state.player;
        MusicPlayerActivity player = player("Kitchen");

        tap(page(player, "Kitchen"), app.getString(R.string.btn_play_pause));
        // The play tap is checked on the speaker's own record: entry 51 reads "0" here and "2"
        // after the later pause.
        assertEquals("0", kitchen.state.luci.get(51));
        tap(page(player, "Kitchen"), app.getString(R.string.btn_next));
        assertEquals(2, (int) flags.get("Track"));
        tap(page(player, "Kitchen"), app.getString(R.string.btn_previous));
        assertEquals(1, (int) flags.get("Track"));
        tap(page(player, "Kitchen"), app.getString(R.string.btn_shuffle));
        assertEquals(1, (int) flags.get("Shuffle"));

        View page = page(player, "Kitchen");
        SeekBar seek = find(page, SeekBar.class);
        seek.setProgress(50);
        // The seek is sent on release: the listener's onStopTrackingTouch sends progress 50, which
        // the speaker records as Seek 120.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        SpeakerNetwork.await(() -> flags.get("Seek") == 120);

        // a quarter turn of the knob is a quarter of the volume
        ArcTan2View knob = find(page, ArcTan2View.class);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the knob's right edge, halfway down, with no move between them,
            // so the volume comes from that touch angle alone.
            knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, knob.getWidth(), knob.getHeight() / 2f, 0));
        }
        SpeakerNetwork.await(() -> "25".equals(kitchen.state.luci.get(219)));

        tap(page, app.getString(R.string.btn_play_pause));
        // The second tap on the same button pauses, changing entry 51 from "0" to "2".
        assertEquals("2", kitchen.state.luci.get(51));
    }

    @Test
    public void theThumbKeepsTheSourcesIconThroughAFullRefresh() throws Exception {
        // With entry 50 reported as "19", the page shows the Bluetooth source icon awaited below.
        speakers.speaker("Kitchen").state.luci.put(50, "19");
        View page = page(player("Kitchen"), "Kitchen");
        View cover = find(page, CircleImageView.class);
        ViewGroup images = (ViewGroup) cover.getParent();
        // The thumb is the view right after the cover in the same parent; the lookup relies on
        // that order.
        ImageView thumb = (ImageView) images.getChildAt(images.indexOfChild(cover) + 1);
        SpeakerNetwork.await(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() == R.drawable.icn_source_bluetooth);
        ViewDataBinding binding = DataBindingUtil.getBinding(page);
        // Rebinding every expression at once checks that a full refresh keeps the source icon
        // rather than replacing it.
        binding.invalidateAll();
        binding.executePendingBindings();
        assertEquals(R.drawable.icn_source_bluetooth, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void partyModePlaysOneGroupOnAllAndIsLeftAgain() throws Exception {
        SpeakerStandIn radio = speakers.speaker("Radio");
        SoundGroupRegistry groups = AppHost.groups(app);
        // Before party mode each leader is alone in its group and Desk belongs to none.
        String before = "[Kitchen: Kitchen [], Radio: Radio []]";
        SpeakerNetwork.await(() -> before.equals(members(groups)));
        MusicPlayerActivity player = player("Radio");
        player.onOptionsItemSelected(shadowOf(player).getOptionsMenu().findItem(R.id.menu_item_action_party));
        // Once party mode is on, the speaker's entry 107 holds the party group's name.
        SpeakerNetwork.await(() -> "PartyMode".equals(radio.state.luci.get(107)));

        // the party group's card on the home screen opens the party screen
        SoundGroupsMenuActivity home = Robolectric.buildActivity(SoundGroupsMenuActivity.class).setup().get();
        ScreenJobs.shows(home.getBinding().recyclerView, "PartyMode");
        // Clears earlier starts so the next started activity is the one from the card click.
        shadowOf(app).clearNextStartedActivities();
        ((ViewGroup) find(home.getBinding().recyclerView, SoundgroupCircleView.class)).getChildAt(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PartyModePlayerActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PartyModePlayerActivity> party = Robolectric.buildActivity(PartyModePlayerActivity.class, started).setup();
        tap(party.get(), app.getString(R.string.btn_play_pause));
        assertEquals("0", radio.state.luci.get(51));
        ScreenJobs.shows(party.get().getWindow().getDecorView(), "Track 1");
        tap(party.get(), app.getString(R.string.btn_open_player));
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // every speaker is in the party group, as the app's refreshes (every 2 s) rebuild it from the speakers
        SpeakerNetwork.await(() -> "[PartyMode: Radio [Desk, Kitchen]]".equals(members(groups)));

        // the player's pages follow: the party group's page sends it, leaving party mode
        SoundGroupPagerAdapter pages = (SoundGroupPagerAdapter) player.getBinding().pager.getAdapter();
        // The party group takes the first page, so selecting item 0 makes the menu action apply to
        // it.
        assertEquals("PartyMode", pages.getGroups().get(0).getName());
        player.getBinding().pager.setCurrentItem(0);
        // On the party group's page the same menu item ends party mode.
        player.onOptionsItemSelected(shadowOf(player).getOptionsMenu().findItem(R.id.menu_item_action_party));
        SpeakerNetwork.await(() -> "Radio".equals(radio.state.luci.get(107)));
        SpeakerNetwork.await(() -> before.equals(members(groups)));
        // Leaving the party puts Desk back in its free mode.
        assertEquals("F", speakers.speaker("Desk").state.mode);
        // The party screen stays open until it resumes and finds the party group gone; only then
        // does it finish.
        assertFalse(party.get().isFinishing());
        party.pause().resume();
        SpeakerNetwork.await(party.get()::isFinishing);
    }
}
