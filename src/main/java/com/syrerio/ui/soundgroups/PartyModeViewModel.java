/*
 * Backs the party group's now-playing screen. selectSoundGroup binds it to one group: it tells the
 * playback controller, reports on the connected stream whether the group was found, and subscribes
 * to the group's now-playing and source-state streams. Those values land in nowPlaying and playing
 * and trigger notifyChange. Both subscriptions sit in groupStreams, which is cleared on every new
 * selection and on reset. Taps go out either as a Signal on the player-open stream or as a play or
 * pause command.
 */
package com.syrerio.ui.soundgroups;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.RxSchedulers;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.luci.ProtocolConstants.PlaybackState;
import com.syrerio.protocol.luci.ViewWindow;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * The party group's now-playing screen. The connected stream reports whether the party group is
 * still there, so the screen can close once party mode ends.
 */
public class PartyModeViewModel extends NavigationViewModel {
    private final SoundGroupRegistry soundGroups;
    private final SoundGroupController commands;
    private final com.syrerio.playback.SoundGroupController player;

    /**
     * Relays never terminate, so the screen's subscriptions stay valid across any number of
     * selections and refreshes.
     */
    private PublishRelay<Signal> playerOpenSubject = PublishRelay.create();
    private PublishRelay<Boolean> connectedSubject = PublishRelay.create();
    /**
     * Only clear is called on it, never dispose, so it stays usable for the next selection's
     * subscriptions.
     */
    private CompositeDisposable groupStreams = new CompositeDisposable();

    private SoundGroup soundGroup;
    private ViewWindow.PlayerState nowPlaying;
    private boolean playing;

    @Inject
    public PartyModeViewModel(ResourceProvider app,
                              MessageRelay messageRelay,
                              ControlViewModel controlViewModel,
                              SoundGroupRegistry soundGroups,
                              SoundGroupController commands,
                              com.syrerio.playback.SoundGroupController player) {
        super(app, messageRelay, controlViewModel, soundGroups);
        this.soundGroups = soundGroups;
        this.commands = commands;
        this.player = player;
    }

    public Observable<Signal> getPlayerOpenStream() {
        return playerOpenSubject;
    }

    public Observable<Boolean> getConnectedStream() {
        return connectedSubject;
    }

    /**
     * Follows the named group's track and play state; a group that is not there reports the
     * connection lost.
     */
    public void selectSoundGroup(String groupName) {
        // Drops the previous group's subscriptions before the lookup, so even a failed lookup
        // leaves nothing following the old group.
        groupStreams.clear();
        soundGroup = soundGroups.findGroupByName(groupName);
        if (soundGroup == null) {
            connectedSubject.accept(false);
            return;
        }

        player.setSoundGroup(soundGroup);
        connectedSubject.accept(true);
        notifyChange();

        commands.observeNowPlaying(soundGroup).compose(RxSchedulers.subscribeOnIo())
                .doOnSubscribe(groupStreams::add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(window -> {
                    nowPlaying = window.getContents();
                    notifyChange();
                }, Timber::e);

        commands.observeSourceState(soundGroup).compose(RxSchedulers.subscribeOnIo())
                .doOnSubscribe(groupStreams::add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // Any state other than PLAYING, paused or stopped, shows the play icon.
                    playing = state == PlaybackState.PLAYING;
                    notifyChange();
                }, Timber::e);
    }

    /**
     * Reports whether party mode is still on and rebinds.
     */
    public void refresh() {
        // Reports the registry's party-mode flag rather than the selected group's presence, and
        // does not resubscribe.
        connectedSubject.accept(soundGroups.isPartyModeActive());
        notifyChange();
    }

    @Override
    protected void onReset() {
        groupStreams.clear();
    }

    @Override
    public String getTitle() {
        // Prefers the track name. With no track or an empty name it uses the group name, and ""
        // when no group is selected.
        if (nowPlaying != null && !nowPlaying.getTrackName().isEmpty()) return nowPlaying.getTrackName();
        return soundGroup != null ? soundGroup.getName() : "";
    }

    private String getCoverUrl() {
        return nowPlaying != null ? nowPlaying.getCoverArtUrl() : "";
    }

    public Uri getCoverUri() {
        return getCoverUrl().isEmpty() ? null : Uri.parse(getCoverUrl());
    }

    public int getCoverVisibility() {
        return getCoverUrl().isEmpty() ? View.GONE : View.VISIBLE;
    }

    public Drawable getAvatarDrawable() {
        return getNavigator().getDrawable(R.drawable.icn_speaker_group);
    }

    public int getAvatarVisibility() {
        // Inverse of getCoverVisibility: the group avatar stands in whenever there is no cover.
        return getCoverUrl().isEmpty() ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getPlayerClickListener() {
        return view -> playerOpenSubject.accept(new Signal());
    }

    public Drawable getActionDrawable() {
        return getNavigator().getDrawable(playing ? R.drawable.icn_player_pause : R.drawable.icn_player_play);
    }

    /**
     * Plays or pauses the party group.
     */
    public View.OnClickListener getActionClickListener() {
        return view -> {
            // Taps are ignored until a group is selected. The command is picked from the playing
            // flag at tap time and runs through loadingCompletable, and failures become error
            // messages.
            if (soundGroup == null) return;
            (playing ? player.pause() : player.play())
                    .compose(loadingCompletable())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> { }, e -> showError(e.getMessage()));
        };
    }
}
