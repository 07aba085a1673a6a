/*
 * Backs the sound group picker. It lists the registry's groups, exposes a player event stream from
 * ControlViewModel, and turns a picked group name into a command to enter or leave party mode.
 * After a successful command, refreshPlaying refreshes the standby binding and pushes the
 * registry's party mode flag to getPlayingState subscribers. That way the standby view and that
 * stream both follow the registry's isPartyModeActive.
 */
package com.syrerio.ui.soundgroups;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.PlayerEvent;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import java.util.List;

import javax.inject.Inject;

public class SoundGroupPickerViewModel extends BaseViewModel {
    private final SoundGroupController commands;
    private final SoundGroupRegistry soundGroups;
    private final ControlViewModel stateSource;

    /**
     * A PublishRelay: only refreshPlaying emits, and late subscribers get no earlier value.
     */
    private PublishRelay<Boolean> playingSubject = PublishRelay.create();

    @Inject
    public SoundGroupPickerViewModel(ResourceProvider app,
                                     MessageRelay messageRelay,
                                     ControlViewModel stateSource,
                                     SoundGroupRegistry soundGroups,
                                     SoundGroupController commands) {
        super(app, messageRelay);
        this.stateSource = stateSource;
        this.soundGroups = soundGroups;
        this.commands = commands;
    }

    public Observable<PlayerEvent> getStateStream() {
        return stateSource.actionStream();
    }

    public Observable<Boolean> getPlayingState() {
        return playingSubject;
    }

    public List<SoundGroup> getSoundGroups() {
        return soundGroups.getGroups();
    }

    public void selectSoundGroup(String groupName) {
        final SoundGroup selectedGroup = soundGroups.findGroupByName(groupName);

        if (selectedGroup != null) {
            // Only masters without AVS support toggle party mode, so picking a group that has it
            // does nothing here. The toggle depends on the registry, not the picked group. When
            // party mode is active, any eligible pick leaves it; otherwise the picked group enters
            // it.
            if (!selectedGroup.getMaster().getModel().hasAvsSupport()) {
                if (soundGroups.isPartyModeActive()) {
                    commands.leavePartyMode()
                            .compose(loadingCompletable())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::refreshPlaying, e -> showError(e.getMessage()));
                } else {
                    commands.enterPartyMode(selectedGroup)
                            .compose(loadingCompletable())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::refreshPlaying, e -> showError(e.getMessage()));
                }
            }
        } else {
            // An unknown name shows the unreachable-groups message with the name filled in.
            final String errorMessage = String.format(getNavigator().getString(R.string.err_sound_groups_unreachable), groupName);

            showError(errorMessage);
        }
    }

    public void refreshPlaying() {
        // Binding id of the standby state
        notifyPropertyChanged(97);
        // isPartyModeActive is read again here rather than inferred from which command ran.
        playingSubject.accept(soundGroups.isPartyModeActive());
    }

    public boolean isStandby() {
        // Standby is the inverse of the registry's party mode flag.
        return !soundGroups.isPartyModeActive();
    }
}
