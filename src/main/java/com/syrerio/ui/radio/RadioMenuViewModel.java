/*
 * Drives the radio menu bottom sheet. selectGroupByName looks up a group in the registry, and
 * loadGroup moves the live subscriptions over to it. The fields those subscriptions fill (volume,
 * playing, source type and the group itself) feed the bindings. User actions send source, playback
 * and volume commands through the controller, but the command methods never set those fields
 * themselves. Source type changes and each newly selected group are pushed through relays the
 * screen subscribes to. Most command paths read selectedGroup and expect a group to be loaded
 * first.
 */
package com.syrerio.ui.radio;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.media.SourceType;
import com.syrerio.playback.RxSchedulers;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.luci.ProtocolConstants;
import com.syrerio.ui.viewmodel.BottomSheetViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;
import timber.log.Timber;

public class RadioMenuViewModel extends BottomSheetViewModel {
    private static final int MAX_PERCENTAGE = 100;
    private static final int MIN_PERCENTAGE = 0;

    private boolean playing;
    private int volume;
    private SourceType sourceType;
    private SoundGroup selectedGroup;
    /**
     * A snapshot of the registry's active groups, taken once in the constructor. Nothing here adds
     * later registry changes.
     */
    private ObservableList<SoundGroup> sourceGroups = new ObservableArrayList<>();

    /**
     * PublishRelays keep no last value, so a subscriber sees only changes made after it
     * subscribes.
     */
    private Relay<SourceType> sourceTypeSubject = PublishRelay.create();
    private Relay<SoundGroup> selectedGroupSubject = PublishRelay.create();

    private final SoundGroupRegistry repository;
    private final SoundGroupController commands;

    @Inject
    public RadioMenuViewModel(ResourceProvider app,
                               MessageRelay messageRelay,
                               SoundGroupRegistry repository,
                               SoundGroupController commands) {
        super(app, messageRelay);
        this.repository = repository;
        this.commands = commands;

        sourceGroups.addAll(repository.getActiveGroups());
        // Starting at NONE means the first source read that differs is emitted by setSourceType.
        sourceType = SourceType.NONE;
    }

    private void stopPlayback() {
        setState(3);
    }

    @SuppressLint("CheckResult")
    private void loadGroup(SoundGroup selectedGroup) {
        if (selectedGroup != null) {
            // The previous group's streams stop here, so they no longer overwrite the fields.
            clearDisposables();
            this.selectedGroup = selectedGroup;
            // The group's own volume shows at once, and the volume subscription below replaces it
            // when it reports.
            volume = selectedGroup.getVolume();

            notifyChange();

            // Init this group's play source
            commands.getPlaySource(this.selectedGroup)
                    .compose(RxSchedulers.subscribeOnIo())
                    .doOnSubscribe(this::addDisposable)
                    .subscribe(playSource -> setSourceType(SourceType.fromPlaySource(playSource))
                            , Timber::e);

            // A rename replaces selectedGroup with whatever the registry returns for the new name.
            // Later commands and getGroupName then use that object.
            commands.observeGroupName(selectedGroup).compose(RxSchedulers.subscribeOnIo())
                    .doOnSubscribe(this::addDisposable)
                    .subscribe(s -> {
                        this.selectedGroup = repository.findGroupByName(s);
                        // Binding id of the group name
                        notifyPropertyChanged(47);
                    }, Timber::e);

            // Failures on the now-playing and source-state streams are shown to the user, while
            // the other streams only log theirs.
            commands.observeNowPlaying(selectedGroup).compose(RxSchedulers.subscribeOnIo())
                    .doOnSubscribe(this::addDisposable)
                    .subscribe(nowPlaying
                            -> onPlaybackStateChanged(nowPlaying.getContents().getPlaybackState()), e -> showError(e.getMessage()));

            // Groups with slaves track the group volume stream, and a single device reads its
            // master's volume instead. Both branches write the same field and refresh the same
            // binding.
            if (this.selectedGroup.hasSlaves()) {
                commands.observeGroupVolume(this.selectedGroup).compose(RxSchedulers.subscribeOnIo())
                        .doOnSubscribe(this::addDisposable)
                        .subscribe(value -> {
                            volume = value;
                            // Binding id of the volume
                            notifyPropertyChanged(46);
                        }, Timber::e);
            } else {
                commands.fetchDeviceVolume(this.selectedGroup.getMaster())
                        .compose(RxSchedulers.subscribeOnIo())
                        .doOnSubscribe(this::addDisposable)
                        .subscribe(value -> {
                            volume = value;
                            notifyPropertyChanged(46);
                        }, Timber::e);
            }

            // Init this group's play/pause state
            commands.observeSourceState(selectedGroup).compose(RxSchedulers.subscribeOnIo())
                    .doOnSubscribe(this::addDisposable)
                    .subscribe(this::onPlaybackStateChanged, e -> showError(e.getMessage()));
        }
    }

    private void onPlaybackStateChanged(ProtocolConstants.PlaybackState state) {
        // Primary visibility is on only outside PLAYING, PAUSED and STOPPED. notifyChange also
        // refreshes the play/pause icon, which reads playing.
        playing = state.equals(ProtocolConstants.PlaybackState.PLAYING);

        setPrimaryVisible(!(state.equals(ProtocolConstants.PlaybackState.PLAYING)
                || state.equals(ProtocolConstants.PlaybackState.PAUSED)
                || state.equals(ProtocolConstants.PlaybackState.STOPPED)));

        notifyChange();
    }

    @Override
    protected int getTitleResource() {
        return R.string.lbl_media_browse_play_on;
    }

    public String getGroupName() {
        // Without a group, the label falls back to a prompt string from resources.
        return selectedGroup != null ? selectedGroup.getName() :
                getNavigator().getString(R.string.lbl_radio_select_sound_group);
    }

    public int getPlaceholderVisibility() {
        return selectedGroup == null ? View.GONE : View.VISIBLE;
    }

    public boolean hasSelectedGroup() {
        return selectedGroup != null;
    }

    public void changeSource(SourceType source) {
        Timber.d("RadioMenuActivity changeSource to: %s", source.toString());

        // Needs a loaded group: with selectedGroup null, getMaster() throws NullPointerException
        // before any command is built. The master's model decides which play source the type maps
        // to, and sourceType is not changed here.
        commands.setPlaySource(selectedGroup, SourceType.toPlaySource(source, selectedGroup.getMaster().getModel()))
                .doOnSubscribe(this::addDisposable)
                .compose(loadingCompletable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, e -> showError(e.getMessage()));
    }

    public void setSourceType(SourceType sourceType) {
        // Equal values are dropped, so setting the same type twice emits only once.
        if (!this.sourceType.equals(sourceType)) {
            this.sourceType = sourceType;

            sourceTypeSubject.accept(this.sourceType);
        }
    }

    public View.OnClickListener getStopClickListener() {
        return view -> stopPlayback();
    }

    public Drawable getPlayPauseIcon() {
        return getNavigator().getDrawable(playing ? R.drawable.icn_player_pause : R.drawable.icn_player_play );
    }

    public View.OnClickListener getPlayPauseClickListener() {
        return view -> {
            // While playing, a tap pauses. Otherwise it plays the loaded group, or calls
            // stopPlayback if there is none. The pause branch relies on a loaded group, because
            // playing only turns true through a group's state stream.
            if (playing) {
                commands.controlPlayback(selectedGroup, ProtocolConstants.PlayerCommand.PAUSE)
                        .doOnSubscribe(this::addDisposable)
                        .compose(loadingCompletable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> { }, Timber::e);
            } else {
                if (selectedGroup == null) {
                    stopPlayback();
                } else {
                    play();
                }
            }
        };
    }

    public View.OnClickListener getMuteClickListener() {
        return view -> setVolume(MIN_PERCENTAGE);
    }

    public SeekBar.OnSeekBarChangeListener getVolumeSeekListener() {
        // Only the end of a drag sends a volume, so one command goes out per gesture rather than
        // one per progress tick.
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setVolume(seekBar.getProgress());
            }
        };
    }

    public View.OnClickListener getMaxVolumeClickListener() {
        return view -> setVolume(MAX_PERCENTAGE);
    }

    private void setVolume(int volume) {
        // The level goes to the master device, even for groups with slaves, and the volume field
        // changes only when a subscription reports back. Mute sends 0 and the max button sends
        // 100. A loaded group is required.
        commands.setDeviceVolume(selectedGroup.getMaster(), volume)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { },  e -> showError(e.getMessage()));
    }

    public void selectGroupByName(String groupName) {
        // On a match, the group is loaded before the relay emits, so a subscriber reacting to it
        // already finds it in selectedGroup. An unknown name leaves the current group loaded and
        // shows the error with the name filled in.
        final SoundGroup selectedGroup = repository.findGroupByName(groupName);

        if (selectedGroup != null) {
            loadGroup(selectedGroup);
            setState(4);

            selectedGroupSubject.accept(selectedGroup);
        } else {
            final String errorMessage = String.format(getNavigator().getString(R.string.err_sound_groups_unreachable), groupName);
            showError(errorMessage);
        }
    }

    private void play() {
        // Guards direct callers. The click listener already routes a null group to stopPlayback.
        if (selectedGroup == null) {
            return;
        }

        commands.controlPlayback(selectedGroup, ProtocolConstants.PlayerCommand.PLAY)
                .doOnSubscribe(this::addDisposable)
                .compose(loadingCompletable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, Timber::e);
    }

    public int getVolume() {
        return volume;
    }

    // The volume bar of the radio screen's binding
    public int getProgress() {
        return getVolume();
    }

    public Observable<SourceType> getSourceTypeStream() {
        return sourceTypeSubject;
    }

    public Observable<SoundGroup> getGroupStream() {
        return selectedGroupSubject;
    }

    public ObservableList<SoundGroup> getSourceGroups() {
        return sourceGroups;
    }

    public SoundGroup getSelectedGroup() {
        return selectedGroup;
    }
}
