/*
 * Every way of opening a folder hands a Single<MediaFolder> to show, which replaces both lists on
 * the main thread once it succeeds. items holds child folders first and then items, for the view.
 * mediaItems holds only the playable items, and playItem's positions refer to that list.
 * browseSoundGroupFolder and loadSearchFolder set onSoundGroup, which navigateBack later reads.
 * loadSearchFolder must run before search, because search passes searchFolder on to the
 * controller.
 */
package com.syrerio.e.media.airable;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.control.SoundGroupController;
import com.syrerio.events.PlayerEvent;
import com.syrerio.events.Signal;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.library.MediaFolder;
import com.syrerio.model.library.Nameable;
import com.syrerio.model.media.MediaModel;
import com.syrerio.model.media.SourceType;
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
import java.util.List;

import javax.inject.Inject;

/**
 * One folder of a media server on the network (by device id) or of a sound group's streaming
 * source (browsed on its master): its child folders, then its items. A folder that arrives
 * browsed is shown as it is; an empty one is opened. Back steps the speaker's browser up and
 * closes the screen.
 */
public class BrowseItem extends SoundGroupViewModel {

    private final DlnaSpeakerController dlnaSpeakerController;
    private final SoundGroupController soundGroupController;
    /**
     * Holds the child folders followed by the items, and is cleared and refilled on every
     * successful load.
     */
    private final ObservableList<Nameable> items = new ObservableArrayList<>();
    /**
     * Holds the same items as the tail of items, without the folders, so an index in this list is
     * a position in the play queue.
     */
    private final List<MediaModel> mediaItems = new ArrayList<>();
    private final PublishRelay<Signal> closeSubject = PublishRelay.create();
    /**
     * Stays null until loadSearchFolder stores the folder that every later search is sent with.
     */
    private MediaFolder searchFolder;
    /** The folder is browsed on a sound group's master, whose browser back steps up. */
    private boolean onSoundGroup;

    @Inject
    public BrowseItem(ResourceProvider navigator, MessageRelay notifier, ControlViewModel player,
                      MediaLibrary models, SoundGroupRegistry soundGroupRepo, DlnaSpeakerController dlna,
                      SoundGroupController api, AppPreferences preferences, CoachController coach) {
        super(navigator, notifier, player, models, soundGroupRepo, dlna, api, preferences, coach);
        this.dlnaSpeakerController = dlna;
        this.soundGroupController = api;
    }

    @Override
    protected int getTitleResource() {
        return R.string.lbl_media_browse_play_on;
    }

    public void browseSoundGroupFolder(String groupName, MediaFolder folder) {
        // The flag is set before the group lookup, so it stays true even when the group is not
        // found. Nothing here ever sets it back to false.
        onSoundGroup = true;
        SoundGroup group = findGroup(groupName);
        if (group != null) {
            // A folder that already has content is shown without a request. An empty one is
            // fetched through the group's controller.
            show(isBrowsed(folder) ? Single.just(folder) : soundGroupController.openFolder(group, folder));
        }
    }

    public void browseDeviceFolder(String deviceId, MediaFolder folder) {
        // This path never sets onSoundGroup, so on a fresh instance navigateBack only emits the
        // close signal.
        show(isBrowsed(folder) ? Single.just(folder) : dlnaSpeakerController.browseById(deviceId, folder));
    }

    /** A search folder lists nothing until a query is sent. */
    public void loadSearchFolder(MediaFolder folder) {
        onSoundGroup = true;
        searchFolder = folder;
        show(Single.just(folder));
    }

    public void search(String groupName, String query) {
        SoundGroup group = findGroup(groupName);
        if (group != null) {
            // Each result folder replaces the shown lists, and its items become the new play queue
            // for playItem.
            show(soundGroupController.searchBrowse(group, query, searchFolder));
        }
    }

    /** Plays item on the group, queued with the folder's other items after it. */
    public void playItem(String groupName, MediaModel item, SourceType type) {
        // indexOf returns -1 for an item that is not in mediaItems, and Math.max turns that into
        // 0. For example, an unknown item plays the queue from its first entry, while the third
        // item starts at index 2.
        playFromSource(groupName, mediaItems, Math.max(0, mediaItems.indexOf(item)), type);
    }

    @SuppressLint("CheckResult")
    public void navigateBack(String groupName) {
        // The lookup runs only for a folder browsed on a group. When it is not on a group, or the
        // group is gone, the screen closes straight away.
        SoundGroup group = onSoundGroup ? playerRepository.findGroupByName(groupName) : null;
        if (group == null) {
            closeSubject.accept(new Signal());
            return;
        }
        // Success and error both emit the close signal, so the screen closes even when stepping
        // the browser back fails.
        soundGroupController.goBack(group)
                .compose(loadingCompletable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> closeSubject.accept(new Signal()), error -> closeSubject.accept(new Signal()));
    }

    private static boolean isBrowsed(MediaFolder folder) {
        // A folder with any child folder or any item counts as browsed. One with neither is
        // treated as not yet opened.
        return !folder.getFolders().isEmpty() || !folder.getItems().isEmpty();
    }

    private SoundGroup findGroup(String groupName) {
        SoundGroup group = playerRepository.findGroupByName(groupName);
        if (group == null) {
            // Callers get null back after the error is shown, and they do nothing further.
            showError(String.format(getNavigator().getString(R.string.err_sound_groups_unreachable), groupName));
        }
        return group;
    }

    @SuppressLint("CheckResult")
    private void show(Single<MediaFolder> folder) {
        // The result passes through the base class's loadingSingle transformer and is then moved
        // to the main thread, where the bound lists are changed.
        folder.compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(browsed -> {
                    // Both lists are cleared before they are refilled, so a new folder replaces
                    // the old one instead of being appended to it.
                    mediaItems.clear();
                    mediaItems.addAll(browsed.getItems());
                    items.clear();
                    items.addAll(browsed.getFolders());
                    items.addAll(browsed.getItems());
                    // The empty-folder message is tied to this flag and shows only when the folder
                    // has neither folders nor items.
                    setSecondaryVisible(items.isEmpty());
                }, error -> showError(error.getMessage()));
    }

    public ObservableList<Nameable> getItems() {
        return items;
    }

    public Observable<PlayerEvent> getPlayerEvents() {
        return getPlaybackState();
    }

    public Observable<Signal> getCloseRequests() {
        return closeSubject;
    }

    /** The message that the folder is empty. */
    public int getMessageVisibility() {
        return getSecondaryVisibility();
    }
}
