package com.syrerio.view.activities.music;

import static com.syrerio.view.activities.ScreenJobs.find;
import static com.syrerio.view.activities.ScreenJobs.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.app.Service;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.syrerio.AppHost;
import com.syrerio.Loopback;
import com.syrerio.R;
import com.syrerio.binding.AirableSourceBinding;
import com.syrerio.binding.SpotifyConnectBinding;
import com.syrerio.stubs.catalogue.CatalogueServer;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.view.activities.music.sources.AirableSourceActivity;
import com.syrerio.SpeakerNetwork;
import com.syrerio.di.network.SharedPreferencesFactory;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.DlnaPlaybackTest.MediaStoreStandIn;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.protocol.dlna.resource.JettyResourceServer;
import com.syrerio.protocol.dlna.service.DlnaService;
import com.syrerio.stubs.dlna.MediaRendererStandIn;
import com.syrerio.stubs.dlna.MediaServerStandIn;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.utils.MessageUtils;
import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.SpotifyConnectActivity;
import com.syrerio.view.activities.player.MusicPlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.jupnp.model.types.UDADeviceType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The music jobs run from their screens as a user runs them, in the app's own application and
 * component: a group "Kitchen" (a speaker stand-in with its renderer stand-in), two songs on the
 * phone (a test MediaStore).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {

    /**
     * Holds the song files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Runnable> stops = new ArrayList<>();
    private Application app;
    private String kitchen;
    private SpeakerStandIn speaker;
    private MediaRendererStandIn renderer;
    /**
     * Kept so that a test can wait for devices to appear in its UPnP registry.
     */
    private DlnaService dlna;
    /**
     * The random song bytes are kept so that the bytes the renderer fetched can be compared with
     * what was written.
     */
    private final byte[][] songs = new byte[2][];

    private static CatalogueServer catalogue;

    /** Before the application is made: its component reads the catalogue's address. */
    @BeforeClass
    public static void theCatalogue() throws Exception {
        // AppHost.serve starts the server and publishes its address under the system property the
        // component reads when the application is built.
        catalogue = AppHost.serve(new CatalogueServer(Paths.get("stubs/data")), "syrerio.catalogue.baseUrl", "");
    }

    @AfterClass
    public static void theCatalogueStops() {
        catalogue.stop();
        // Clearing the property keeps later test classes from reading the address of a server that
        // has stopped.
        System.clearProperty("syrerio.catalogue.baseUrl");
    }

    @Before
    public void aGroupAndTwoSongs() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String address = Loopback.address(2);
        kitchen = "Kitchen " + address;
        speaker = new SpeakerStandIn(kitchen, address, "Cube");
        speaker.state.mode = "M";
        speaker.state.settings.put("mramode", "APMS");
        speaker.start();
        stops.add(speaker::stop);
        renderer = new MediaRendererStandIn(kitchen, address, 0);
        List<Service> services = AppHost.bindServices(app);
        // The cast relies on the DLNA service being first in the list AppHost.bindServices
        // returns.
        dlna = (DlnaService) services.get(0);
        for (Service service : services) stops.add(service::onDestroy);
        // The renderer starts after the services are bound, and its stop is queued after theirs.
        renderer.start();
        stops.add(renderer::stop);
        Random random = new Random();
        // SONGS is static and shared across tests, so it is cleared first; song i is stored under
        // id i + 1, so "Song 2" has id 2 and the bytes of songs[1].
        MediaStoreStandIn.SONGS.clear();
        for (int i = 0; i < 2; i++) {
            songs[i] = new byte[20000];
            random.nextBytes(songs[i]);
            File song = folder.newFile("song" + i + ".mp3");
            Files.write(song.toPath(), songs[i]);
            MediaStoreStandIn.SONGS.put(i + 1L, song);
        }
        // Registers the fake provider under the "media" authority so that the app's MediaLibrary
        // queries reach it.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        AppHost.joinWifi(app);
        // Blocks until the app has discovered the Kitchen group, so screens opened later find it.
        AppHost.awaitGroup(app, kitchen);
    }

    @After
    public void everythingLeaves() {
        SpeakerNetwork.leaveWifi(app);
        for (Runnable stop : stops) stop.run();
    }

    @Test
    public void aSongOfThePhoneIsBrowsedAndPlayedOnAGroup() throws Exception {
        Activity menu = start(MusicLibraryMenuActivity.class, new Intent().putExtra("EXTRA_SOUND_GROUP", kitchen));
        tap(menu, "Songs");
        Activity browse = start(LocalMediaBrowseActivity.class, shadowOf(menu).getNextStartedActivity());
        // The browse list loads asynchronously, so the test waits for the row before tapping it.
        SpeakerNetwork.await(() -> find(browse.getWindow().getDecorView(), "Song 2") != null);
        tap(browse, "Song 2");
        SpeakerNetwork.await(() -> renderer.transport.fetched.size() >= 1);
        // The app serves phone songs from its own Jetty server on the local IP; id 2 gives the
        // path /audio/2.mp3.
        String server = "http://" + MessageUtils.getLocalIpAddress(true) + ":" + JettyResourceServer.getPort();
        assertEquals(server + "/audio/2.mp3", renderer.transport.uris.get(0));
        assertArrayEquals(songs[1], renderer.transport.fetched.get(0));
        // The browse screen finishes once playback has been handed to the group.
        SpeakerNetwork.await(browse::isFinishing);
    }

    @Test
    public void aRecentlyPlayedSongIsPlayedAgainFromTheLastPlayedPager() throws Exception {
        AppPreferences preferences = new AppPreferences(SharedPreferencesFactory.proxyProvideSharedPreferences(app));
        // The first song the library returns is recorded as last played, so the menu's last-played
        // pager shows "Song 1", which is then served as /audio/1.mp3 with the bytes of songs[0].
        preferences.addLastPlayed(new MediaLibrary(app.getContentResolver()).getAllSongs().blockingGet().get(0));
        Activity menu = start(MusicLibraryMenuActivity.class, new Intent().putExtra("EXTRA_SOUND_GROUP", kitchen));
        tap(menu, "Song 1");
        SpeakerNetwork.await(() -> renderer.transport.fetched.size() >= 1);
        assertTrue(renderer.transport.uris.get(0).endsWith("/audio/1.mp3"));
        assertArrayEquals(songs[0], renderer.transport.fetched.get(0));
        // The player screen starts only after playback begins, so the test waits for an intent
        // before checking its target.
        SpeakerNetwork.await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMediaServerIsBrowsedAndATrackPlayedFromIt() throws Exception {
        String address = Loopback.address(4);
        String shelf = "Shelf " + address;
        MediaServerStandIn server = new MediaServerStandIn(shelf, address, 0, Paths.get("stubs/data/media"));
        server.start();
        stops.add(server::stop);
        // the first visit starts the search; the servers it finds are listed from the next visit on
        Intent withGroup = new Intent().putExtra("EXTRA_SOUND_GROUP", kitchen);
        // The first visit only starts the search and is finished at once; the await then blocks
        // until the registry holds a MediaServer with the shelf's friendly name.
        start(MediaSourcesActivity.class, withGroup).finish();
        SpeakerNetwork.await(() -> dlna.getRegistry().getDevices(new UDADeviceType("MediaServer")).stream()
                .anyMatch(device -> device.getDetails().getFriendlyName().equals(shelf)));

        Activity sources = start(MediaSourcesActivity.class, withGroup);
        tap(sources, "Media servers");
        tap(sources, shelf);
        SpeakerNetwork.await(() -> shadowOf(sources).peekNextStartedActivity() != null);
        // Each folder tap starts a new RemoteMediaBrowseActivity, built here from the intent the
        // previous screen recorded.
        Activity root = start(RemoteMediaBrowseActivity.class, shadowOf(sources).getNextStartedActivity());
        tap(root, "Jazz");
        Activity jazz = start(RemoteMediaBrowseActivity.class, shadowOf(root).getNextStartedActivity());
        SpeakerNetwork.await(() -> find(jazz.getWindow().getDecorView(), "Night Walk") != null);
        tap(jazz, "Night Walk");
        SpeakerNetwork.await(() -> renderer.transport.fetched.size() >= 1);
        // For media-server tracks, the renderer receives the server's own URL rather than one from
        // the app's Jetty server, and the bytes are compared with the file on disk.
        assertEquals(server.url("Jazz/Night Walk.mp3"), renderer.transport.uris.get(0));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/media/Jazz/Night Walk.mp3")), renderer.transport.fetched.get(0));
        SpeakerNetwork.await(jazz::isFinishing);
    }

    @Test
    public void theSpeakersStreamingServicesAreBrowsedAndPlayedAfterALogin() throws Exception {
        SpeakerStandIn hallSpeaker = musicSystem();
        Activity sources = start(MediaSourcesActivity.class, new Intent().putExtra("EXTRA_SOUND_GROUP", hallSpeaker.state.name));

        // internet radio: a station in a folder of the speaker's TuneIn plays there
        tap(sources, "TuneIn");
        SpeakerNetwork.await(() -> shadowOf(sources).peekNextStartedActivity() != null);
        Activity tuneIn = start(RemoteMediaBrowseActivity.class, shadowOf(sources).getNextStartedActivity());
        tap(tuneIn, "Jazz");
        Activity jazz = start(RemoteMediaBrowseActivity.class, shadowOf(tuneIn).getNextStartedActivity());
        tap(jazz, "Blue Note Radio");
        SpeakerNetwork.await(() -> "Blue Note Radio".equals(hallSpeaker.state.trackName) && jazz.isFinishing());
        // Each service plays with a different value under key 50 of the speaker's luci map: "9"
        // for the station here and "22" for the playlist later.
        assertEquals("9", hallSpeaker.state.luci.get(50));

        // TIDAL asks for the login the speaker lacks and sends it there: a wrong password is
        // refused with the app's message, the right one opens the service
        logIn(sources, "TIDAL", "ann", "harbor");
        SpeakerNetwork.await(() -> "Bad credentials".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("harbor", hallSpeaker.state.settings.get("TidalUserPassword"));
        assertNull(shadowOf(sources).peekNextStartedActivity());
        logIn(sources, "TIDAL", "ann", "harbour");
        SpeakerNetwork.await(() -> shadowOf(sources).peekNextStartedActivity() != null);
        Activity tidal = start(RemoteMediaBrowseActivity.class, shadowOf(sources).getNextStartedActivity());
        tap(tidal, "Playlists");
        Activity playlists = start(RemoteMediaBrowseActivity.class, shadowOf(tidal).getNextStartedActivity());
        tap(playlists, "Harbour Lights");
        SpeakerNetwork.await(() -> "Harbour Lights".equals(hallSpeaker.state.trackName) && playlists.isFinishing());
        assertEquals("22", hallSpeaker.state.luci.get(50));
    }

    @Test
    public void theCatalogueIsBrowsedSearchedPagedAndAStationPlayedOnAGroup() throws Exception {
        // Sets a fixed ANDROID_ID before the catalogue screens read it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3f0c1e9b7d2468");
        Activity sources = start(MediaSourcesActivity.class, new Intent().putExtra("EXTRA_SOUND_GROUP", kitchen));
        tap(sources, "Internet radio");
        Activity root = start(AirableSourceActivity.class, shadowOf(sources).getNextStartedActivity());
        SpeakerNetwork.await(() -> find(root.getWindow().getDecorView(), "Podcasts") != null);
        assertTrue(find(root.getWindow().getDecorView(), "Radio") != null);
        tap(root, "Podcasts");
        Activity podcasts = start(AirableSourceActivity.class, shadowOf(root).getNextStartedActivity());
        SpeakerNetwork.await(() -> find(podcasts.getWindow().getDecorView(), "Search") != null);
        assertTrue(find(podcasts.getWindow().getDecorView(), "Night Sky Notes") != null);

        // the search form asks for a query; its results come five a page, the next as the list scrolls on
        tap(podcasts, "Search");
        Activity search = start(AirableSourceActivity.class, shadowOf(podcasts).getNextStartedActivity());
        // The search screen opens its query dialog asynchronously, so the test waits until that
        // dialog is showing.
        SpeakerNetwork.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.view_dialog_search_query_EditText)).setText("night");
        form.findViewById(R.id.view_dialog_search_Button).performClick();
        RecyclerView results = ((AirableSourceBinding) ((BaseActivity<?, ?>) search).getBinding()).recyclerView;
        // The first page holds five results; scrolling 2000 pixels down reaches the end of the
        // list and loads the next page, making ten items.
        SpeakerNetwork.await(() -> results.getAdapter().getItemCount() == 5);
        results.scrollBy(0, 2000);
        SpeakerNetwork.await(() -> results.getAdapter().getItemCount() == 10);

        // a station found plays on the group's master
        results.scrollToPosition(0);
        // After scrolling back to the top, idling lets the first rows be laid out again so that
        // tap can find the station.
        AppHost.idle(300);
        tap(search, "Smooth Jazz Nights");
        // The station plays on the Kitchen master, whose track name becomes the station's stream
        // address with a "DIRECT:" prefix.
        SpeakerNetwork.await(() -> "DIRECT:http://radio.example/smooth-jazz.mp3".equals(speaker.state.trackName)
                && search.isFinishing());
    }

    @Test
    public void spotifyAndQqMusicAreHandedToTheirAppsOrTheirStorePages() throws Exception {
        SpeakerStandIn hallSpeaker = musicSystem();
        Activity sources = start(MediaSourcesActivity.class, new Intent().putExtra("EXTRA_SOUND_GROUP", hallSpeaker.state.name));
        tap(sources, "QQ Music");
        // With no such app installed, the service opens its store page through a market URI.
        assertEquals("market://details?id=com.tencent.qqmusic", shadowOf(sources).getNextStartedActivity().getDataString());

        // Spotify Connect: the prompt's button opens the store page while Spotify is not installed
        tap(sources, "Spotify Connect");
        // The prompt's intent is kept so that the later visit can reuse it.
        Intent prompt = shadowOf(sources).getNextStartedActivity();
        Activity spotify = start(SpotifyConnectActivity.class, prompt);
        ((SpotifyConnectBinding) ((BaseActivity<?, ?>) spotify).getBinding()).connectButton.performClick();
        // With no launchable app for the package, the connect button opens the store page and the
        // screen finishes.
        assertEquals("market://details?id=com.spotify.music", shadowOf(spotify).getNextStartedActivity().getDataString());
        assertTrue(spotify.isFinishing());

        // once installed, Spotify itself is started, on later visits without the prompt
        ComponentName player = new ComponentName("com.spotify.music", "com.spotify.music.MainActivity");
        // Registers an activity with a MAIN/LAUNCHER filter so that the package manager can
        // resolve a launch intent for the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, launcher);
        // The same intent as before now leads the screen to start the player component directly,
        // without the prompt, and to finish.
        Activity again = start(SpotifyConnectActivity.class, prompt);
        assertEquals(player, shadowOf(again).getNextStartedActivity().getComponent());
        assertTrue(again.isFinishing());
    }

    /** A Music System leading its own group (it offers the streaming services). */
    private SpeakerStandIn musicSystem() throws Exception {
        // Uses loopback address 3, so the hall speaker stays apart from Kitchen on address 2.
        String address = Loopback.address(3);
        SpeakerStandIn hall = new SpeakerStandIn("Hall " + address, address, "MSY_AVS_EU");
        hall.state.mode = "M";
        hall.state.settings.put("mramode", "APMS");
        hall.start();
        stops.add(hall::stop);
        // Returns only once the app has found the hall speaker's group, so the sources screen can
        // list its services.
        AppHost.awaitGroup(app, hall.state.name);
        return hall;
    }

    /** Taps the service and, in the login dialog it opens, logs in. */
    private void logIn(Activity sources, String service, String user, String password) throws Exception {
        // Records the dialog that is already showing, so the wait below needs a new one; otherwise
        // the login dialog from an earlier attempt would satisfy it.
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(sources, service);
        SpeakerNetwork.await(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.view_dialog_login_username_EditText)).setText(user);
        ((EditText) login.findViewById(R.id.view_dialog_login_password_EditText)).setText(password);
        // Submitting sends the credentials on to the speaker; the caller then waits for the toast
        // or the next screen.
        login.findViewById(R.id.view_dialog_login_Button).performClick();
    }

    private Activity start(Class<? extends Activity> screen, Intent intent) throws Exception {
        // setClass points intents recorded by another screen, or bare intents carrying only
        // extras, at the requested screen before it is built.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        // 300 ms of main-looper time lets the screen's first load run before the caller taps.
        AppHost.idle(300);
        return activity;
    }
}
