package com.syrerio.playback;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Pair;

import b.b.ad;
import b.b.ae;
import b.b.d.h;
import b.b.z;

import com.b.a.b_2;
import com.b.a.b_2.b_3;
import com.syrerio.model.media.MediaCoverModel;
import com.syrerio.model.media.MediaCoverType;
import com.syrerio.model.media.MediaModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads songs, artists and playlists from the external MediaStore audio tables. Album art comes
 * from the albums table.
 */
@Singleton
public class MediaLibrary {

    private final ContentResolver contentResolver;

    private String[] songColumns = new String[] {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.MIME_TYPE
    };

    private b_3 songsQuery = new b_3.a_2()
            .a(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            .a(songColumns)
            .b(MediaStore.Audio.Media.ARTIST + "," +
                    MediaStore.Audio.Media.ALBUM + "," +
                    MediaStore.Audio.Media.TRACK)
            .a();

    private b_3 artistsQuery = new b_3.a_2()
            .a(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI)
            .a(new String[] {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST})
            .b(MediaStore.Audio.Artists.ARTIST)
            .a();

    private b_3 playlistsQuery = new b_3.a_2()
            .a(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI)
            .a(new String[] {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME,
                    MediaStore.Audio.Playlists.DATE_ADDED})
            .b(MediaStore.Audio.Playlists.NAME)
            .a();

    @Inject
    public MediaLibrary(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * Any cover type other than ARTIST or PLAYLIST yields an empty list.
     */
    public z<List<MediaCoverModel>> getCovers(MediaCoverType type) {
        if (type.equals(MediaCoverType.ARTIST)) {
            return queryArtists(artistsQuery);
        } else if (type.equals(MediaCoverType.PLAYLIST)) {
            return queryPlaylists(playlistsQuery);
        }
        return z.<List<MediaCoverModel>>a(new ArrayList<MediaCoverModel>());
    }

    private z<List<MediaCoverModel>> queryArtists(b_3 artistsQuery) {
        return b_2.a(contentResolver, artistsQuery)
                .map(cursor -> {
                    List<MediaCoverModel> artistsList = new ArrayList<>();
                    // An empty cursor makes moveToFirst false and yields an empty list. Otherwise
                    // each of the getCount rows is read once.
                    if (cursor != null && cursor.moveToFirst()) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            artistsList.add(artistFromCursor(cursor));
                            cursor.moveToNext();
                        }
                    }
                    return artistsList;
                })
                .firstOrError();
    }

    private z<List<MediaCoverModel>> queryPlaylists(b_3 playlistsQuery) {
        return b_2.a(contentResolver, playlistsQuery)
                .map(cursor -> {
                    List<MediaCoverModel> playlistsList = new ArrayList<>();
                    if (cursor != null && cursor.moveToFirst()) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            playlistsList.add(playlistFromCursor(cursor));
                            cursor.moveToNext();
                        }
                    }
                    return playlistsList;
                })
                .firstOrError();
    }

    private z<List<MediaModel>> querySongsByArtist(int artistId) {
        return querySongs(new b_3.a_2()
                .a(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                .a(songColumns)
                .a(MediaStore.Audio.Media.ARTIST_ID + "=" + String.valueOf(artistId))
                .b(MediaStore.Audio.Media.ALBUM + "," +
                        MediaStore.Audio.Media.TRACK)
                .a());
    }

    private z<List<MediaModel>> querySongsByPlaylist(int playlistId) {
        // Member rows are read from the playlist's members URI on the "external" volume.
        return querySongs(new b_3.a_2()
                .a(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId))
                .a(songColumns)
                .b(MediaStore.Audio.Media.ALBUM + "," +
                        MediaStore.Audio.Media.TRACK)
                .a());
    }

    private z<List<MediaModel>> querySongs(b_3 arg) {
        return b_2.a(contentResolver, arg)
                .map(cursor -> {
                    List<MediaModel> songsList = new ArrayList<>();
                    if (cursor != null && cursor.moveToFirst()) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            // Only rows whose IS_MUSIC is "1" are kept. The cursor still advances
                            // past skipped rows.
                            if ("1".equals(
                                    cursor.getString(
                                            cursor.getColumnIndex(
                                                    MediaStore.Audio.Media.IS_MUSIC)))) {
                                songsList.add(songFromCursor(cursor));
                            }
                            cursor.moveToNext();
                        }
                    }
                    return songsList;
                })
                .firstOrError();
    }

    /**
     * The cover takes the art of the first song whose art is non-empty. With no such song, the
     * cover is left unchanged.
     */
    public z<Pair<MediaCoverModel, List<MediaModel>>> getCoverWithSongs(MediaCoverModel cover) {
        return z.a(getSongs(cover.getType(), cover.getId()), z.a(cover),
                (songs, cover1) -> {
                    if (!songs.isEmpty()) {
                        // Find an album art and attach it to the selected cover
                        for (MediaModel song : songs) {
                            if (!song.getAlbumArt().isEmpty()) {
                                cover1.setCoverArt(song.getAlbumArt());
                                break;
                            }
                        }
                    }
                    return new Pair<>(cover1, songs);
                });
    }

    /**
     * Each song gets its own album-art query. Artist and playlist lists make a single query for
     * the whole list.
     */
    public z<List<MediaModel>> getAllSongs() {
        return querySongs(songsQuery)
                .a((h<List<MediaModel>, ad<? extends List<MediaModel>>>) songs -> {
                    List<z<MediaModel>> songsList = new ArrayList<>();
                    for (MediaModel song : songs) {
                        songsList.add(z.a(song).a(attachAlbumArt()));
                    }
                    return z.a(songsList).g();
                });
    }

    public z<List<MediaModel>> getSongs(MediaCoverType type, int coverId) {
        if (type.equals(MediaCoverType.ARTIST)) {
            return getSongsByArtist(coverId);
        } else if (type.equals(MediaCoverType.PLAYLIST)) {
            return getSongsByPlaylist(coverId);
        }
        return z.<List<MediaModel>>a(new ArrayList<MediaModel>());
    }

    private z<List<MediaModel>> getSongsByArtist(int artistId) {
        return querySongsByArtist(artistId).a(attachAlbumArtToList());
    }

    private z<List<MediaModel>> getSongsByPlaylist(int playlistId) {
        return querySongsByPlaylist(playlistId).a(attachAlbumArtToList());
    }

    private z<String> loadAlbumArt(int albumId) {
        return b_2.a(contentResolver, new b_3.a_2()
                .a(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI)
                .a(MediaStore.Audio.Albums._ID + "=" + String.valueOf(albumId))
                .a(new String[] {MediaStore.Audio.Albums.ALBUM_ART})
                .a())
                .map(cursor -> {
                    if (cursor != null && cursor.moveToFirst()) {
                        String song = cursor.getString(cursor.getColumnIndex(
                                MediaStore.Audio.Albums.ALBUM_ART));
                        // A null or missing ALBUM_ART becomes "", so callers can test isEmpty
                        // without a null check.
                        return song == null ? "" : song;
                    }
                    return "";
                })
                .firstOrError();
    }

    /**
     * Finds the first song whose album id is not -1 and gives that album's art to every song in
     * the list. For example, an artist with songs from three albums gets the first album's art on
     * all of them. With no such song, -1 is queried.
     */
    private ae<List<MediaModel>, List<MediaModel>> attachAlbumArtToList() {
        return upstream ->  upstream
                .d(songs -> {
                    int albumId = -1;
                    if (songs != null && !songs.isEmpty()) {
                        // Get album id
                        for (MediaModel song : songs) {
                            if (song.getAlbumId() != -1) {
                                albumId = song.getAlbumId();
                                break;
                            }
                        }
                    }
                    return new Pair<>(albumId, songs);
                })
                .a((h<Pair<Integer, List<MediaModel>>, ad<List<MediaModel>>>) pair ->
                        z.a(loadAlbumArt(pair.first), z.a(pair.second),
                        (AlbumArt, song) -> {
                            for (MediaModel track : song) {
                                track.setAlbumArt(AlbumArt);
                            }
                            return song;
                        }));
    }

    private ae<MediaModel, MediaModel> attachAlbumArt() {
        return upstream -> upstream
                .a((h<MediaModel, ad<MediaModel>>) model -> z.a(loadAlbumArt(model.getAlbumId()), z.a(model),
                        (art, song) -> {
                            song.setAlbumArt(art);
                            return song;
                        }));
    }

    private MediaCoverModel artistFromCursor(Cursor cursor) {
        return new MediaCoverModel(MediaCoverType.ARTIST,
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST)));
    }

    private MediaCoverModel playlistFromCursor(Cursor cursor) {
        return new MediaCoverModel(MediaCoverType.PLAYLIST,
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Playlists._ID)),
                cursor.getString(cursor.getColumnIndex(
                        MediaStore.Audio.Playlists.NAME)),
                cursor.getString(cursor.getColumnIndex(
                        MediaStore.Audio.Playlists.DATE_ADDED)));
    }

    /**
     * Every shown query projects the 12 songColumns, so the count check is always true and
     * DATE_ADDED is read. That value is read as an int and widened to long.
     */
    private MediaModel songFromCursor(Cursor cursor) {
        return new MediaModel(
                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.TRACK)),
                cursor.getColumnCount() > 6
                        ? cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED))
                        : 0L,
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
        );
    }

}
