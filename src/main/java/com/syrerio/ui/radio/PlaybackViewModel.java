/*
 * Backs a DAB playback panel. selectGroup stores the group and subscribes to its station name
 * stream, a one-shot station read and its source state, while the click listeners send previous
 * and next commands to the stored group. Station names arrive on the main thread and refresh every
 * binding, and state changes set the playing flag and primary visibility. The listeners do nothing
 * until selectGroup has run, since selectedGroup starts null.
 */
package com.syrerio.ui.radio;

import android.view.View;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.RxSchedulers;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.luci.ProtocolConstants;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PlaybackViewModel extends BaseViewModel {

    private SoundGroup selectedGroup;

    private String trackName;
    private boolean playing;

    private final SoundGroupController commands;

    @Inject
    public PlaybackViewModel(ResourceProvider app,
                             MessageRelay messageRelay,
                             SoundGroupController controller) {
        super(app, messageRelay);

        this.commands = controller;
    }

    public void selectGroup(SoundGroup selectedGroup) {
        this.selectedGroup = selectedGroup;

        // The stream and the one-shot read both feed setTrackName, so a name can show before the
        // stream first emits. Whichever arrives last wins.
        commands.observeDabStation(selectedGroup)
                .compose(RxSchedulers.subscribeOnIo())
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setTrackName, Timber::e);

        commands.getDabStation(selectedGroup)
                .compose(RxSchedulers.singleSubscribeOnIo())
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setTrackName, Timber::e);

        // Init this group's play/pause state
        commands.observeSourceState(selectedGroup).compose(RxSchedulers.subscribeOnIo())
                .doOnSubscribe(this::addDisposable)
                .subscribe(this::onPlaybackStateChanged, Timber::e);
    }

    /**
     * Runs on the main thread. notifyChange refreshes every binding, not just the title.
     */
    private void setTrackName(String trackName) {
        this.trackName = trackName;
        notifyChange();
    }

    private void onPlaybackStateChanged(ProtocolConstants.PlaybackState state) {
        // Primary visibility is on only for a state other than PLAYING, PAUSED and STOPPED.
        // PAUSED, for example, sets playing to false and hides it.
        playing = state.equals(ProtocolConstants.PlaybackState.PLAYING);

        setPrimaryVisible(!(state.equals(ProtocolConstants.PlaybackState.PLAYING)
                || state.equals(ProtocolConstants.PlaybackState.PAUSED)
                || state.equals(ProtocolConstants.PlaybackState.STOPPED)));

        // Binding id of the playing state
        notifyPropertyChanged(136);
    }

    public String getTrackName() {
        return trackName;
    }

    public boolean isPlaying() {
        return playing;
    }

    public View.OnClickListener getPreviousClickListener() {
        return view -> {
            // Both listeners drop the click while no group is selected, and a failed command is
            // only logged.
            if (selectedGroup != null) {
                commands.controlPlayback(selectedGroup, ProtocolConstants.PlayerCommand.PREVIOUS)
                        .compose(RxSchedulers.completableSubscribeOnIo())
                        .subscribe(() -> { }, Timber::e);
            }
        };
    }

    public View.OnClickListener getNextClickListener() {
        return view -> {
            if (selectedGroup != null) {
                commands.controlPlayback(selectedGroup, ProtocolConstants.PlayerCommand.NEXT)
                        .compose(RxSchedulers.completableSubscribeOnIo())
                        .subscribe(() -> { }, Timber::e);
            }
        };
    }

    // The names the DAB binding reads: its start icon steps to the previous station.
    public View.OnClickListener getOnPlayPauseClick() {
        return getPreviousClickListener();
    }

    public View.OnClickListener getOnNextClick() {
        return getNextClickListener();
    }

    /**
     * Alias of getTrackName for the binding. It stays null until a station name arrives.
     */
    public String getTitle() {
        return getTrackName();
    }
}
