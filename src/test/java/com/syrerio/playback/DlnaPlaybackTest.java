/*
 * Covers the phone's music over UPnP from both ends. MediaStoreStandIn answers audio queries from
 * a static song map, and LocalContentDirectory browses those songs. DlnaSpeakerController queues
 * them onto a MediaRendererStandIn that fetches each URL from the Jetty resource server. Setup
 * writes two random songs to temporary files and registers the provider, so the playback test can
 * compare the fetched bytes with the written ones. Teardown stops the renderer and destroys the
 * bound services only when the playback test created them.
 */
package com.syrerio.playback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.syrerio.SpeakerNetwork.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.syrerio.AppHost;
import com.syrerio.Loopback;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.media.MediaModel;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.dlna.content.LocalContentDirectory;
import com.syrerio.protocol.dlna.resource.JettyResourceServer;
import com.syrerio.stubs.dlna.MediaRendererStandIn;
import com.syrerio.utils.MessageUtils;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.TransportState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's music over UPnP: songs in the (test) MediaStore, the phone's content directory, and
 * DlnaSpeakerController playing on a renderer stand-in named like the group's master, with
 * DlnaService and SystemService bound as the app binds them, in the app's own application and
 * component. The renderer fetches what the resource server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaPlaybackTest {

    /** The MediaStore's audio table with the test's songs (Robolectric has no MediaStore). */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Column order of every row; used when no projection is given and to find each requested
         * column's value by name.
         */
        static final String[] COLUMNS = {"_id", "is_music", "artist", "title", "album", "album_id", "duration",
                "track", "date_added", "_data", "_size", "mime_type"};
        /**
         * Songs by id; static so tests fill it before the provider is built, and cleared in each
         * setup because it outlives a test.
         */
        public static final Map<Long, File> SONGS = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
            // Any other table yields an empty cursor with the requested columns.
            if (!uri.getPath().startsWith("/external/audio/media")) {
                return cursor;
            }
            for (Map.Entry<Long, File> song : SONGS.entrySet()) {
                // A path with more than three segments, such as /external/audio/media/2, asks for
                // one song, so only the entry whose id equals the last segment stays. The bare
                // table path lists every song.
                if (uri.getPathSegments().size() > 3 && !uri.getLastPathSegment().equals(song.getKey().toString())) {
                    continue;
                }
                // Values are in COLUMNS order: song 2 reads title Song 2, track 2, and its own
                // file's path and length.
                Object[] values = {song.getKey(), "1", "Artist", "Song " + song.getKey(), "Album", 7, 1000,
                        song.getKey(), 0, song.getValue().getPath(), song.getValue().length(), "audio/mpeg"};
                Object[] row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Each cursor column takes the value of the same-named column. The projection
                    // may name only columns in COLUMNS, since indexOf returns -1 otherwise and the
                    // lookup throws.
                    row[i] = values[Arrays.asList(COLUMNS).indexOf(cursor.getColumnName(i))];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * The written contents, compared with what the renderer fetched.
     */
    private final byte[][] bytes = new byte[2][];
    private MediaRendererStandIn renderer;
    private List<Service> services;

    @Before
    public void twoSongsOnThePhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Random random = new Random();
        MediaStoreStandIn.SONGS.clear();
        for (int i = 0; i < 2; i++) {
            // i = 0 gives 20000 bytes under id 1, and i = 1 gives 30000 bytes under id 2.
            bytes[i] = new byte[20000 + 10000 * i];
            random.nextBytes(bytes[i]);
            File song = folder.newFile("song" + i + ".mp3");
            Files.write(song.toPath(), bytes[i]);
            MediaStoreStandIn.SONGS.put(i + 1L, song);
        }
        // Registered under the authority "media", which MediaStore URIs use.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
    }

    @After
    public void tearDown() {
        // Only the playback test creates the renderer and services.
        if (renderer != null) {
            renderer.stop();
            for (Service service : services) service.onDestroy();
        }
    }

    @Test
    public void contentDirectoryListsTheAudioContainerAndItsSongs() throws Exception {
        LocalContentDirectory directory = new LocalContentDirectory(app.getContentResolver());

        BrowseResult root = directory.browse("0", BrowseFlag.DIRECT_CHILDREN, "*", 0, 0, null);
        DIDLContent rootContent = new DIDLParser().parse(root.getResult());
        // The root "0" holds one container, titled Audios.
        assertEquals(1, root.getCountLong());
        assertEquals("Audios", rootContent.getContainers().get(0).getTitle());

        // That container is browsed by the id the root listing gave it.
        BrowseResult audios = directory.browse(rootContent.getContainers().get(0).getId(),
                BrowseFlag.DIRECT_CHILDREN, "*", 0, 0, null);
        DIDLContent songs = new DIDLParser().parse(audios.getResult());
        assertEquals(2, audios.getCountLong());
        assertEquals(2, audios.getTotalMatchesLong());
        assertEquals("Song 1", songs.getItems().get(0).getTitle());
        assertEquals(2, songs.getItems().size());
    }

    @Test
    public void playsTheQueueOnTheSpeakersRendererAndSeeks() throws Exception {
        String address = Loopback.address(3);
        String name = "Den " + address;
        renderer = new MediaRendererStandIn(name, address, 0);
        renderer.start();
        // Bound before the controller is made, and kept so teardown can destroy them.
        services = AppHost.bindServices(app);
        DlnaSpeakerController controller = new DlnaSpeakerController(app, new MediaQueue());

        Map<String, String> reply = new HashMap<>();
        // DeviceName equals the renderer's name, which links the group's master to the renderer.
        reply.put("DeviceName", name);
        reply.put("State", "M");
        reply.put("SPEAKERTYPE", "0");
        reply.put("DDMSConcurrentSSID", name);
        reply.put("PORT", "7777");
        reply.put("FWVERSION", "1.2.3");
        reply.put("MRAMode", "APMS");
        SoundGroup group = new SoundGroup(name, new Device2(InetAddress.getByName(address), reply));
        List<MediaModel> songs = new MediaLibrary(app.getContentResolver()).getAllSongs().blockingGet();
        // The song URLs carry the server's port, so playing waits until it has one.
        await(() -> JettyResourceServer.getPort() > 0);
        // the renderer is found by name once the search has heard it
        await(() -> controller.playTrack(group, songs, 0).blockingGet() == null);

        MediaRendererStandIn.Transport transport = renderer.transport;
        // The expected URL prefix is the phone's local address and the resource server's port,
        // with songs at /audio/<id>.mp3.
        String server = "http://" + MessageUtils.getLocalIpAddress(true) + ":" + JettyResourceServer.getPort();
        await(() -> transport.fetched.size() >= 1);
        assertEquals(server + "/audio/1.mp3", transport.uris.get(0));
        // Byte equality shows the server sent the file written for id 1.
        assertArrayEquals(bytes[0], transport.fetched.get(0));

        // song 1 ends on the renderer: the next one follows; after song 2 the queue is done
        await(() -> transport.fetched.size() >= 2);
        assertEquals(server + "/audio/2.mp3", transport.uris.get(1));
        assertArrayEquals(bytes[1], transport.fetched.get(1));
        // Done means the renderer has stopped and the last broadcast action is the stopped one.
        await(() -> transport.getTransportInfo(null).getCurrentTransportState() == TransportState.STOPPED
                && lastBroadcast().equals("com.example.dlnaplayer.action.stopped"));
        // Running the main looper's pending tasks first means a third URI would have been set by
        // now if the queue went on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, transport.uris.size());

        // 90500 ms is 90.5 s, sent as ABS_TIME 00:01:30 with the half second dropped.
        controller.seek(group, 90500).blockingAwait();
        await(() -> transport.seekTarget != null);
        assertEquals("ABS_TIME", transport.seekUnit);
        assertEquals("00:01:30", transport.seekTarget);
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The action of the newest broadcast, or an empty string before any.
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1).getAction();
    }
}
