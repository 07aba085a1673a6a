/*
 * Reads the device's audio library from MediaStore through RxCursorLoader and turns cursor rows
 * into cover models for artists and playlists, and into song models. Covers come from the Artists
 * or Playlists tables. Songs come from the Media table or from a playlist's Members table; only
 * rows flagged as music are kept, and each then gets an album art path from the Albums table.
 * Every query ends in firstOrError, so each Single delivers one snapshot of the first cursor and
 * does not follow later library changes.
 */
package com.syrerio.playback;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import com.doctoror.rxcursorloader.RxCursorLoader;
import com.doctoror.rxcursorloader.RxCursorLoader.Query;
import com.syrerio.model.media.MediaCoverModel;
import com.syrerio.model.media.MediaCoverType;
import com.syrerio.model.media.MediaModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaLibrary {

    /**
     * The only runtime dependency; all queries go through it.
     */
    private final ContentResolver contentResolver;

    /**
     * songFromCursor reads these columns by name, so each must be in the projection, or
     * getColumnIndex returns -1.
     */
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

    /**
     * All songs, ordered by artist, then album, then track number.
     */
    private Query songsQuery = new Query.Builder()
            .setContentUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            .setProjection(songColumns)
            .setSortOrder(MediaStore.Audio.Media.ARTIST + "," +
                    MediaStore.Audio.Media.ALBUM + "," +
                    MediaStore.Audio.Media.TRACK)
            .create();

    /**
     * Artist ID and name, in name order; these are the two columns artistFromCursor reads.
     */
    private Query artistsQuery = new Query.Builder()
            .setContentUri(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI)
            .setProjection(new String[] {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST})
            .setSortOrder(MediaStore.Audio.Artists.ARTIST)
            .create();

    /**
     * ID, name and date added, in name order, matching playlistFromCursor.
     */
    private Query playlistsQuery = new Query.Builder()
            .setContentUri(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI)
            .setProjection(new String[] {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME,
                    MediaStore.Audio.Playlists.DATE_ADDED})
            .setSortOrder(MediaStore.Audio.Playlists.NAME)
            .create();

    @Inject
    public MediaLibrary(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * Any other cover type gives an empty list, without a query.
     */
    public Single<List<MediaCoverModel>> getCovers(MediaCoverType type) {
        if (type.equals(MediaCoverType.ARTIST)) {
            return queryArtists(artistsQuery);
        } else if (type.equals(MediaCoverType.PLAYLIST)) {
            return queryPlaylists(playlistsQuery);
        }
        return Single.<List<MediaCoverModel>>just(new ArrayList<MediaCoverModel>());
    }

    private Single<List<MediaCoverModel>> queryArtists(Query artistsQuery) {
        return RxCursorLoader.create(contentResolver, artistsQuery)
                .map(cursor -> {
                    List<MediaCoverModel> artistsList = new ArrayList<>();
                    // moveToFirst is false for an empty cursor, which gives an empty list.
                    // Otherwise the loop steps once per row, getCount times.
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

    private Single<List<MediaCoverModel>> queryPlaylists(Query playlistsQuery) {
        return RxCursorLoader.create(contentResolver, playlistsQuery)
                .map(cursor -> {
                    List<MediaCoverModel> playlistsList = new ArrayList<>();
                    // Same walk as queryArtists, building playlist covers.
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

    /**
     * The artist ID is concatenated into the selection as a plain number. Results are ordered by
     * album, then track.
     */
    private Single<List<MediaModel>> querySongsByArtist(int artistId) {
        return querySongs(new Query.Builder()
                .setContentUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                .setProjection(songColumns)
                .setSelection(MediaStore.Audio.Media.ARTIST_ID + "=" + String.valueOf(artistId))
                .setSortOrder(MediaStore.Audio.Media.ALBUM + "," +
                        MediaStore.Audio.Media.TRACK)
                .create());
    }

    private Single<List<MediaModel>> querySongsByPlaylist(int playlistId) {
        // Adds AUDIO_ID after the song columns, so songFromCursor takes the audio file's ID rather
        // than the member row's _ID.
        String[] memberColumns = Arrays.copyOf(songColumns, songColumns.length + 1);
        memberColumns[songColumns.length] = MediaStore.Audio.Playlists.Members.AUDIO_ID;
        return querySongs(new Query.Builder()
                .setContentUri(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId))
                .setProjection(memberColumns)
                .setSortOrder(MediaStore.Audio.Media.ALBUM + "," +
                        MediaStore.Audio.Media.TRACK)
                .create());
    }

    private Single<List<MediaModel>> querySongs(Query arg) {
        return RxCursorLoader.create(contentResolver, arg)
                .map(cursor -> {
                    List<MediaModel> songsList = new ArrayList<>();
                    if (cursor != null && cursor.moveToFirst()) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            // IS_MUSIC is read as text and compared with "1", so rows whose value
                            // is null or 0 are skipped while the cursor still advances.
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

    public Single<Pair<MediaCoverModel, List<MediaModel>>> getCoverWithSongs(MediaCoverModel cover) {
        // zip pairs the cover with its songs and gives the cover the first non-empty album art
        // found. With no songs, or no art, the cover is left unchanged.
        return Single.zip(getSongs(cover.getType(), cover.getId()), Single.just(cover),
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

    public Single<List<MediaModel>> getAllSongs() {
        // Each song gets its own album lookup. concat runs them one after another, so toList keeps
        // the query's artist/album/track order.
        return querySongs(songsQuery)
                .flatMap((Function<List<MediaModel>, SingleSource<? extends List<MediaModel>>>) songs -> {
                    List<Single<MediaModel>> songsList = new ArrayList<>();
                    for (MediaModel song : songs) {
                        songsList.add(Single.just(song).compose(attachAlbumArt()));
                    }
                    return Single.concat(songsList).toList();
                });
    }

    /**
     * Any other cover type gives an empty list.
     */
    public Single<List<MediaModel>> getSongs(MediaCoverType type, int coverId) {
        if (type.equals(MediaCoverType.ARTIST)) {
            return getSongsByArtist(coverId);
        } else if (type.equals(MediaCoverType.PLAYLIST)) {
            return getSongsByPlaylist(coverId);
        }
        return Single.<List<MediaModel>>just(new ArrayList<MediaModel>());
    }

    private Single<List<MediaModel>> getSongsByArtist(int artistId) {
        // Artist songs all get one album's art, as chosen by attachAlbumArtToList.
        return querySongsByArtist(artistId).compose(attachAlbumArtToList());
    }

    /**
     * Playlist songs go through the same single-album art rule as artist songs.
     */
    private Single<List<MediaModel>> getSongsByPlaylist(int playlistId) {
        return querySongsByPlaylist(playlistId).compose(attachAlbumArtToList());
    }

    /**
     * Looks up ALBUM_ART for one album ID; no matching row, or a null value, gives "" instead of
     * an error.
     */
    private Single<String> loadAlbumArt(int albumId) {
        return RxCursorLoader.create(contentResolver, new Query.Builder()
                .setContentUri(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI)
                .setSelection(MediaStore.Audio.Albums._ID + "=" + String.valueOf(albumId))
                .setProjection(new String[] {MediaStore.Audio.Albums.ALBUM_ART})
                .create())
                .map(cursor -> {
                    if (cursor != null && cursor.moveToFirst()) {
                        String song = cursor.getString(cursor.getColumnIndex(
                                MediaStore.Audio.Albums.ALBUM_ART));
                        return song == null ? "" : song;
                    }
                    return "";
                })
                .firstOrError();
    }

    /**
     * Uses the first album ID that is not -1 for the whole list, so every track gets that one
     * album's art. Example: songs from albums 5 then 8 all get album 5's art. An empty list keeps
     * -1, and the lookup still runs.
     */
    private SingleTransformer<List<MediaModel>, List<MediaModel>> attachAlbumArtToList() {
        return upstream ->  upstream
                .map(songs -> {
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
                .flatMap((Function<Pair<Integer, List<MediaModel>>, SingleSource<List<MediaModel>>>) pair ->
                        Single.zip(loadAlbumArt(pair.first), Single.just(pair.second),
                        (AlbumArt, song) -> {
                            for (MediaModel track : song) {
                                track.setAlbumArt(AlbumArt);
                            }
                            return song;
                        }));
    }

    /**
     * One album query per song, using that song's own album ID.
     */
    private SingleTransformer<MediaModel, MediaModel> attachAlbumArt() {
        return upstream -> upstream
                .flatMap((Function<MediaModel, SingleSource<MediaModel>>) model -> Single.zip(loadAlbumArt(model.getAlbumId()), Single.just(model),
                        (art, song) -> {
                            song.setAlbumArt(art);
                            return song;
                        }));
    }

    /**
     * Reads the two columns that artistsQuery projects.
     */
    private MediaCoverModel artistFromCursor(Cursor cursor) {
        return new MediaCoverModel(MediaCoverType.ARTIST,
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST)));
    }

    /**
     * DATE_ADDED is passed on as the string the cursor returns.
     */
    private MediaCoverModel playlistFromCursor(Cursor cursor) {
        return new MediaCoverModel(MediaCoverType.PLAYLIST,
                cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Playlists._ID)),
                cursor.getString(cursor.getColumnIndex(
                        MediaStore.Audio.Playlists.NAME)),
                cursor.getString(cursor.getColumnIndex(
                        MediaStore.Audio.Playlists.DATE_ADDED)));
    }

    /**
     * Every shown query projects at least the 12 songColumns, so the count check is always true and
     * DATE_ADDED is read. That value is read as an int and widened to long.
     */
    private MediaModel songFromCursor(Cursor cursor) {
        // AUDIO_ID exists only in the playlist member projection. Elsewhere the index is -1, and
        // the Media _ID column supplies the song ID.
        int audioIdIndex = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
        return new MediaModel(
                cursor.getLong(audioIdIndex >= 0
                        ? audioIdIndex
                        : cursor.getColumnIndex(MediaStore.Audio.Media._ID)),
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
