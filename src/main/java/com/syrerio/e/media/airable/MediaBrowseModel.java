/*
 * Covers for a type are loaded first. loadCovers stores them, notifies data binding and emits on
 * getLoadedStream, and loadMedia then shows the first cover's songs or, when there are no covers,
 * every song. Each song load builds a new mediaModels list and shows it through setMediaList,
 * which marks search mode by comparing references. A search filters mediaModels and shows the
 * result through setMediaList, and clearSearch hands mediaModels back to it. Sorting gives every
 * model a SortType and then reorders both the whole list and the shown list.
 */
package com.syrerio.e.media.airable;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.control.SoundGroupController;
import com.syrerio.events.PlayerEvent;
import com.syrerio.events.Signal;
import com.syrerio.model.media.MediaCoverModel;
import com.syrerio.model.media.MediaCoverType;
import com.syrerio.model.media.MediaModel;
import com.syrerio.model.media.SortType;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.ui.viewmodel.SoundGroupViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The phone's music for one cover type: the artist or playlist covers, the songs of the chosen
 * cover (or all songs), filtered by a search and sorted, and the sound groups to play them on.
 * getMediaItems holds what the list shows; getMediaModels the whole list that positions refer to.
 */
public class MediaBrowseModel extends SoundGroupViewModel {

    private final DlnaSpeakerController dlnaSpeakerController;
    private final PublishRelay<Signal> loadedSubject = PublishRelay.create();
    /**
     * Filled only by loadCovers. loadMedia and getPagerVisibility read it.
     */
    private final List<MediaCoverModel> covers = new ArrayList<>();
    /**
     * Not final because each song load swaps in a new list object. setMediaList relies on that
     * identity to tell the whole list from a search result.
     */
    private ObservableList<MediaModel> mediaModels = new ObservableArrayList<>();
    /** A search result is shown, so list positions are not positions in getMediaModels. */
    private boolean selectionMode;

    @Inject
    public MediaBrowseModel(ResourceProvider navigator, MessageRelay notifier, ControlViewModel player,
                            MediaLibrary models, SoundGroupRegistry soundGroupRepo, DlnaSpeakerController dlna,
                            SoundGroupController api, AppPreferences preferences, CoachController coach) {
        super(navigator, notifier, player, models, soundGroupRepo, dlna, api, preferences, coach);
        this.dlnaSpeakerController = dlna;
    }

    @Override
    protected int getTitleResource() {
        return R.string.lbl_media_browse_play_on;
    }

    /** Loads the covers of type; NONE has none. getLoadedStream emits when they are in. */
    @SuppressLint("CheckResult")
    public void loadCovers(MediaCoverType type) {
        getRepository().getCovers(type)
                .subscribeOn(Schedulers.io())
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    covers.clear();
                    covers.addAll(list);
                    // Notifies data-binding property id 114, so the views bound to it read it
                    // again.
                    notifyPropertyChanged(114);
                    // The signal goes out only after covers has been refilled, so a loadMedia call
                    // that reacts to it sees the new covers.
                    loadedSubject.accept(new Signal());
                }, error -> showError(error.getMessage()));
    }

    /** The songs of the first cover, or every song when there are no covers. */
    public void loadMedia() {
        // If this runs before the covers arrive, covers is still empty and every song is loaded.
        if (covers.isEmpty()) {
            showSongs(getRepository().getAllSongs());
        } else {
            // Uses the type and id of the first cover in the order the repository returned.
            selectCover(covers.get(0).getType(), covers.get(0).getId());
        }
    }

    public void selectCover(MediaCoverType type, int id) {
        showSongs(getRepository().getSongs(type, id));
    }

    @SuppressLint("CheckResult")
    private void showSongs(Single<List<MediaModel>> songs) {
        songs.subscribeOn(Schedulers.io())
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A new list is built rather than refilling the old one, so the reference
                    // check in setMediaList gives selectionMode false for a fresh load.
                    ObservableList<MediaModel> loaded = new ObservableArrayList<>();
                    loaded.addAll(list);
                    // mediaModels is assigned before setMediaList runs, otherwise the loaded list
                    // would count as a search result.
                    mediaModels = loaded;
                    setMediaList(loaded);
                    // Shows the empty text when the loaded list has no songs.
                    setSecondaryVisible(loaded.isEmpty());
                    // Notifies data-binding property id 148 after the new list is in place.
                    notifyPropertyChanged(148);
                }, error -> showError(error.getMessage()));
    }

    /** Shows list; anything but the whole list is a search result. */
    public void setMediaList(ObservableList<MediaModel> list) {
        // This compares references, not contents. A query that matches every song still returns a
        // different list object, so it counts as a search result.
        selectionMode = list != mediaModels;
        // The list is copied before getMediaItems is cleared, so passing getMediaItems itself does
        // not empty it.
        List<MediaModel> shown = new ArrayList<>(list);
        getMediaItems().clear();
        getMediaItems().addAll(shown);
    }

    /** The songs whose title, artist or album holds query, in any letter case. */
    public ObservableList<MediaModel> searchMedia(CharSequence query) {
        // The query and each field are lowercased with the ROOT locale, so the match ignores case
        // whatever the device language is. An empty query matches every song that has at least one
        // non-null field.
        String text = query.toString().toLowerCase(Locale.ROOT);
        ObservableList<MediaModel> found = new ObservableArrayList<>();
        // Each search runs over the whole list, not over the previous result, so typing another
        // query does not narrow an earlier one.
        for (MediaModel media : mediaModels) {
            if (contains(media.getMediaTitle(), text) || contains(media.getArtistName(), text)
                    || contains(media.getAlbumName(), text)) {
                found.add(media);
            }
        }
        return found;
    }

    private static boolean contains(String value, String text) {
        // A null field never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    public void clearSearch() {
        // Passing the whole list object itself sets selectionMode back to false.
        setMediaList(mediaModels);
    }

    public void sortByTrackNumber() {
        sort(SortType.TRACK_NUMBER);
    }

    public void sortByDate() {
        sort(SortType.LAST_ADDED);
    }

    public void sortBySong() {
        sort(SortType.SONG_NAME);
    }

    public void sortByArtist() {
        sort(SortType.ARTIST_NAME);
    }

    public void sortByAlbum() {
        sort(SortType.ALBUM_NAME);
    }

    /** Sorts the whole list and what is shown of it. */
    private void sort(SortType type) {
        // Every model in the whole list gets the type before either sort runs. Search results are
        // drawn from mediaModels, so the shown models carry the type too.
        for (MediaModel media : mediaModels) {
            media.setSortType(type);
        }
        // Sorting in place keeps the same list object, so the reference check in setMediaList
        // still holds after a sort.
        Collections.sort(mediaModels);
        // The shown list is sorted on its own copy and then written back, so a search result stays
        // filtered but takes the new order.
        List<MediaModel> shown = new ArrayList<>(getMediaItems());
        Collections.sort(shown);
        getMediaItems().clear();
        getMediaItems().addAll(shown);
    }

    public ObservableList<MediaModel> getMediaModels() {
        return mediaModels;
    }

    public List<MediaCoverModel> getCovers() {
        return covers;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public Observable<Signal> getLoadedStream() {
        return loadedSubject;
    }

    public Observable<PlayerEvent> getPlayerEvents() {
        return getPlaybackState();
    }

    /** The songs queued on the phone's player, for the list to mark. */
    public Observable<List<MediaModel>> getItemsStream() {
        // Emissions are moved to the main thread before the list reads them.
        return dlnaSpeakerController.getPlaylistUpdates().observeOn(AndroidSchedulers.mainThread());
    }

    public int getPagerVisibility() {
        return covers.isEmpty() ? View.GONE : View.VISIBLE;
    }

    public int getSearchVisibility() {
        return mediaModels.isEmpty() ? View.GONE : View.VISIBLE;
    }

    /** The empty text shows once a loaded list turned out empty. */
    public int getEmptyTextVisibility() {
        return getSecondaryVisibility();
    }
}
