package com.syrerio.e.media;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrerio.AppHost;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.binding.MainScreenBinding;
import com.syrerio.di.network.AirableApiFactory;
import com.syrerio.di.network.AmazonApiFactory;
import com.syrerio.di.network.ApiRetrofitFactory;
import com.syrerio.di.network.AvsRetrofitFactory;
import com.syrerio.di.network.NetworkModule;
import com.syrerio.di.network.StandardOkHttpClientFactory;
import com.syrerio.e.media.airable.AirablePresenter;
import com.syrerio.e.media.airable.MediaBrowseModel;
import com.syrerio.e.media.airable.SourceSelectViewModel;
import com.syrerio.events.Signal;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.model.media.MediaCoverType;
import com.syrerio.model.media.MediaModel;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaPlaybackTest;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.playback.MediaQueue;
import com.syrerio.protocol.airable.AirableClient;
import com.syrerio.protocol.airable.AirableClientFactory;
import com.syrerio.protocol.avs.AmazonApi;
import com.syrerio.protocol.avs.AvsLocationService;
import com.syrerio.protocol.dlna.service.DlnaService;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.stubs.catalogue.CatalogueServer;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.stubs.web.StubServer;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;
import com.patloew.rxlocation.RxLocation;

import io.reactivex.observers.TestObserver;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the music sources' view models that no job test reaches, built as the DI component
 * builds them, with the real clients: the catalogue stand-in, a speaker stand-in leading its group
 * "Radio" and a (test) MediaStore. The phone's UPnP services are not bound here.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSourcesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<StubServer> servers = new ArrayList<>();
    private final NetworkModule module = new NetworkModule();
    private Application app;
    private SpeakerNetwork network;
    private SpeakerStandIn radio;
    private ResourceProvider resources;
    private MessageRelay relay;
    private ControlViewModel events;
    private AppPreferences preferences;
    private CoachController coach;
    private DlnaSpeakerController dlna;

    @Before
    public void aGroupOnTheNetwork() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric then answers any bind to these services with false, so the phone's UPnP
        // services never run in these tests.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DlnaService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SystemService.class));
        network = new SpeakerNetwork();
        radio = network.speaker("Radio", 21, "Mod_FM_AM_DAB");
        radio.state.mode = "M";
        network.start();
        // The helpers are built only once the registry holds the group the tests select.
        await(() -> network.registry.findGroupByName("Radio") != null);
        resources = new ResourceProvider(app);
        relay = new MessageRelay();
        events = new ControlViewModel(network.controller);
        preferences = new AppPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        coach = new CoachController(preferences);
        // A fresh MediaQueue per test keeps one test's queued songs out of the next.
        dlna = new DlnaSpeakerController(app, new MediaQueue());
    }

    @After
    public void everythingLeaves() {
        network.stop();
        for (StubServer server : servers) {
            server.stop();
        }
        System.clearProperty("syrerio.catalogue.baseUrl");
    }

    @Test
    public void theCataloguesPagingStopsAtTheLastPageStartsOverAndGoesOnAfterARefusedPage() throws Exception {
        // CatalogueServer serves the stub data; its base URL is bound to the property that
        // teardown clears.
        servers.add(AppHost.serve(new CatalogueServer(Paths.get("stubs/data")), "syrerio.catalogue.baseUrl", ""));
        // The client comes from the same factory chain the app uses; the test later swaps its
        // token through setSession.
        AirableClient client = AirableClientFactory.create(AirableApiFactory.create(module,
                ApiRetrofitFactory.create(module, StandardOkHttpClientFactory.create(module)))).newClient();
        AirablePresenter presenter = new AirablePresenter(resources, relay, events, new MediaLibrary(app.getContentResolver()),
                dlna, preferences, client, network.controller, network.registry, coach);
        // Subscribed before anything loads, so every signal from here on is recorded, including
        // the one a refused page raises.
        TestObserver<Signal> closed = presenter.observeEvents().test();
        // Given a value before refreshMediaItems, the first call that reaches the catalogue.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3f0c1e9b7d2468");
        presenter.refreshMediaItems();
        // The root listing holds exactly two entries, Radio and Podcasts.
        await(() -> titles(presenter).equals(Arrays.asList("Radio", "Podcasts")));

        // a listing of 12, five a page: the next pages follow, none past the last
        presenter.updateNowPlaying("/podcasts/night-sky");
        await(() -> titles(presenter).size() == 5);
        presenter.loadNextPage();
        await(() -> titles(presenter).size() == 10);
        presenter.loadNextPage();
        // The third page brings only the last 2 of the 12 items, so the list stops at 12, not 15.
        await(() -> titles(presenter).size() == 12);
        // This is a fourth request past the end; the list must still end with episode 12.
        presenter.loadNextPage();
        assertEquals("Night Sky Notes, episode 12", titles(presenter).get(11));

        // the same listing opened again pages from its start; a refused page stops nothing
        presenter.updateNowPlaying("/podcasts/night-sky");
        await(() -> titles(presenter).size() == 5);
        // Kept to restore the session after the refused page.
        String token = client.getToken();
        // With the token replaced by "expired", the catalogue refuses the next page, and the
        // presenter emits exactly one signal on its events stream.
        client.setSession(true, "expired", client.getTokenExpiry());
        presenter.loadNextPage();
        await(() -> closed.values().size() == 1);
        // With the saved token back, asking again grows the list past the first five.
        client.setSession(true, token, client.getTokenExpiry());
        presenter.loadNextPage();
        await(() -> titles(presenter).size() > 5);
    }

    @Test
    public void aSearchOfThePhonesSongsShowsPartOfThemAndATapNamesTheSongInTheWholeList() throws Exception {
        // SONGS is static and shared with DlnaPlaybackTest, so it is emptied before three
        // temporary files are filed under ids 1 to 3.
        DlnaPlaybackTest.MediaStoreStandIn.SONGS.clear();
        for (long id = 1; id <= 3; id++) {
            DlnaPlaybackTest.MediaStoreStandIn.SONGS.put(id, folder.newFile("song" + id + ".mp3"));
        }
        Robolectric.buildContentProvider(DlnaPlaybackTest.MediaStoreStandIn.class).create("media");
        MediaBrowseModel songs = new MediaBrowseModel(resources, relay, events, new MediaLibrary(app.getContentResolver()),
                network.registry, dlna, network.controller, preferences, coach);
        // Subscribed before loadCovers, so its first signal is counted.
        TestObserver<Signal> loaded = songs.getLoadedStream().test();

        // songs have no covers: all songs are listed
        songs.loadCovers(MediaCoverType.NONE);
        await(() -> loaded.values().size() == 1);
        // With no covers to page, the cover pager stays hidden.
        assertEquals(View.GONE, songs.getPagerVisibility());
        songs.loadMedia();
        await(() -> songs.getMediaItems().size() == 3);
        // With three songs there is no empty text, and the search field shows.
        assertEquals(View.GONE, songs.getEmptyTextVisibility());
        assertEquals(View.VISIBLE, songs.getSearchVisibility());

        // a search shows part of the list; a tap there names the song in the whole list
        songs.setMediaList(songs.searchMedia("SONG 2"));
        assertEquals(1, songs.getMediaItems().size());
        // A filtered list puts the model in selection mode, which clearSearch ends.
        assertTrue(songs.isSelectionMode());
        MediaModel tapped = songs.getMediaItems().get(0);
        // getMediaModels still holds all three songs, and the tapped one sits at index 1 there.
        assertEquals(1, songs.getMediaModels().indexOf(tapped));
        songs.clearSearch();
        assertEquals(3, songs.getMediaItems().size());
        assertFalse(songs.isSelectionMode());
    }

    @Test
    public void theSourceScreensRowsFollowTheGroupsModel() throws Exception {
        SourceSelectViewModel sources = sourceSelect();
        // Picked before binding, so the first binding pass already sees the group's speaker.
        sources.selectSoundGroupById("Radio");
        // Inflated through an AppTheme wrapper so theme attributes in the layout resolve, and
        // attached to a throwaway parent.
        MainScreenBinding screen = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)),
                R.layout.activity_media_sources, new FrameLayout(app), true);
        screen.setItem(sources);
        // Applies the bindings now rather than on the next frame, so visibilities can be read at
        // once.
        screen.executePendingBindings();
        View root = screen.getRoot();

        // a networked Model One with all three tuners: the phone's music, the radio bands, AUX and
        // Bluetooth; no CD, and the streaming services only a multiroom speaker plays
        assertEquals(View.VISIBLE, row(root, R.string.lbl_media_browse_songs).getVisibility());
        assertEquals(View.VISIBLE, row(root, R.string.lbl_media_source_am).getVisibility());
        assertEquals(View.GONE, row(root, R.string.lbl_media_source_tunein).getVisibility());
        assertEquals(View.GONE, row(root, R.string.lbl_media_source_cd).getVisibility());
        assertEquals(View.VISIBLE, row(root, R.string.lbl_media_source_aux).getVisibility());
    }

    /** The row of the source screen whose label reads the given text (hidden or not). */
    private View row(View view, int label) {
        // A TextView showing the label's string is the label; its parent is the row whose
        // visibility the test reads.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(resources.getString(label))) {
            return (View) view.getParent();
        }
        // The search goes depth-first over the children in order, and the first match wins. A view
        // that is not a group ends the loop at once, and null means no view carries the label.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), label);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private SourceSelectViewModel sourceSelect() {
        // Country lookups go through the AVS Retrofit chain built with the standard client.
        AmazonApi countries = (AmazonApi) AmazonApiFactory.create(module,
                AvsRetrofitFactory.create(module, StandardOkHttpClientFactory.create(module))).get();
        return new SourceSelectViewModel(resources, relay, network.controller, network.registry, dlna,
                new AvsLocationService(countries, null, new RxLocation(app)), coach, preferences);
    }

    private static List<String> titles(AirablePresenter presenter) {
        // A fresh list on each call, so the await lambdas see the presenter's current items.
        List<String> titles = new ArrayList<>();
        for (MediaEntry entry : presenter.getItems()) {
            titles.add(entry.getTitle());
        }
        return titles;
    }
}
