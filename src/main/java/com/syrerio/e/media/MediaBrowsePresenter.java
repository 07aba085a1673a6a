/*
 * Library screen model built on SoundGroupViewModel. Each tab button's listener pushes its
 * LibraryTab onto one publish relay, and the screen subscribes to that relay to reload the
 * matching list. The media list, the event pairs and the playback machinery come from the base
 * class. The aliases near the end give the binding the names it calls, so each alias and its
 * target share the same relay or list. Subscribers see only tabs picked after they subscribe,
 * since a publish relay keeps no last value.
 */
package com.syrerio.e.media;

import android.databinding.ObservableList;
import android.support.v4.util.Pair;
import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.ui.viewmodel.SoundGroupViewModel;
import com.syrerio.events.LibraryTab;
import com.syrerio.events.PlayerEvent;
import com.syrerio.model.media.MediaModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class MediaBrowsePresenter extends SoundGroupViewModel {

    private PublishRelay<LibraryTab> tabSubject = PublishRelay.create();

    @Inject
    public MediaBrowsePresenter(ResourceProvider navigator, MessageRelay notifier, ControlViewModel player,
                                MediaLibrary models, SoundGroupRegistry soundGroupRepo, DlnaSpeakerController dlna,
                                SoundGroupController api, AppPreferences preferences, CoachController coach) {
        super(navigator, notifier, player, models, soundGroupRepo, dlna, api, preferences, coach);
    }

    public Observable<LibraryTab> refreshMediaItems() {
        return tabSubject;
    }

    public View.OnClickListener createTransformer() {
        // Emits PLAYLIST; the other three listeners below differ only in the tab they emit.
        return view -> tabSubject.accept(LibraryTab.PLAYLIST);
    }

    public View.OnClickListener artistsClickListener() {
        return view -> tabSubject.accept(LibraryTab.ARTISTS);
    }

    public View.OnClickListener songsClickListener() {
        return view -> tabSubject.accept(LibraryTab.SONGS);
    }

    public View.OnClickListener sourcesClickListener() {
        return view -> tabSubject.accept(LibraryTab.SOURCES);
    }

    public int getBrowseVisibility() {
        // Worked out from the base's media list on each call: an empty list gives GONE, a list
        // with any item gives VISIBLE.
        return getMediaItems().isEmpty() ? View.GONE : View.VISIBLE;
    }

    // The names the library screen and its binding call these by.

    /** The second tab: songs. */
    public View.OnClickListener secondLabelClickListener() {
        return songsClickListener();
    }

    /**
     * Returns the same relay as refreshMediaItems, so a tab click reaches subscribers of both.
     */
    public Observable<LibraryTab> getTabSubject() {
        return refreshMediaItems();
    }

    /** The last-played pages. */
    public ObservableList<MediaModel> getPages() {
        return getMediaItems();
    }

    public Observable<Pair<PlayerEvent, String>> observeEvents() {
        return getMediaPairs();
    }

    @Override
    protected int getTitleResource() {
        // Title string the base class asks for through this override.
        return R.string.lbl_media_browse_play_on;
    }

}
