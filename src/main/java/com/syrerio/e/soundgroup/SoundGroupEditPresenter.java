/*
 * Edit screen for renaming either a sound group or a single speaker, and for ungrouping a group.
 * loadSoundGroup or loadSpeaker picks the target, onTextChanged records the typed name, and
 * saveSoundGroup or saveSpeaker sends it through the controller. Each finished action emits a
 * Signal on a behavior relay, and failures are shown through showError. Because the relay replays
 * its latest value, a subscriber that arrives after an action still receives that action's Signal.
 */
package com.syrerio.e.soundgroup;

import android.text.Editable;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.ui.viewmodel.SpeakerListViewModel;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class SoundGroupEditPresenter extends SpeakerListViewModel {

    private final SoundGroupRegistry soundGroupRepo;
    private final SoundGroupController api;
    private final ControlViewModel player;
    private BehaviorRelay<Signal> events = BehaviorRelay.create();
    private String query;
    private Device2 speaker;
    private SoundGroup soundGroup;

    @Inject
    public SoundGroupEditPresenter(ResourceProvider navigator, MessageRelay notifier, ControlViewModel player, SoundGroupRegistry soundGroupRepo, DeviceMonitor deviceMonitor,
                                   SoundGroupController api) {
        super(navigator, notifier, soundGroupRepo, deviceMonitor);
        this.soundGroupRepo = soundGroupRepo;
        this.api = api;
        this.player = player;
    }

    public void loadSoundGroup(String id) {
        // The id is looked up as a group name. When nothing is found an error is shown and
        // soundGroup stays null, which hides the group section.
        soundGroup = soundGroupRepo.findGroupByName(id);
        if (soundGroup != null)
            notifyPropertyChanged(57);
        else
            showError(String.format(getNavigator().getString(R.string.err_sound_groups_unreachable), id));
    }

    public void loadSpeaker(String id) {
        speaker = findDeviceById(id);
        // When no device matches, speaker stays null and an error is shown instead.
        if (speaker != null)
            notifyPropertyChanged(57);
        else
            showError(getNavigator().getString(R.string.err_speaker_not_found));
    }

    public String getDisplayName() {
        // A loaded group wins over a speaker; with neither loaded, the name is empty.
        if (soundGroup != null)
            return soundGroup.getName();
        if (speaker != null)
            return speaker.getName();
        return "";
    }

    public void onTextChanged(Editable name) {
        query = name.toString();
        // Pushes whether the text is non-empty into the inherited loading relay: typing emits
        // true, clearing the field emits false. query stays null until the first change.
        loading.accept(!query.isEmpty());
    }

    public View.OnClickListener getSaveClickListener() {
        return button -> {
            // The save button ungroups rather than renames; with no group loaded a click does
            // nothing. On success the player is shut down before the Signal is sent.
            if (soundGroup != null)
                api.ungroupSoundGroup(soundGroup).compose(loadingCompletable()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    player.killPlayer();
                    events.accept(new Signal());
                }, err -> showError(err.getMessage()));
        };
    }

    public int getSoundGroupVisibility() {
        return soundGroup == null ? View.GONE : View.VISIBLE;
    }

    public void saveSoundGroup() {
        // Renames the loaded group to the last typed text, so loadSoundGroup must have found a
        // group first.
        api.renameSoundGroup(soundGroup, query, false)
                .compose(loadingCompletable()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> events.accept(new Signal()), err -> showError(err.getMessage()));
    }

    public void saveSpeaker() {
        // Same flow for the speaker found by loadSpeaker.
        api.renameDevice(speaker, query)
                .compose(loadingCompletable()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> events.accept(new Signal()), err -> showError(err.getMessage()));
    }

    public Observable<Signal> observeEvents() {
        return events;
    }

    /**
     * The name the edit screen asks the save state under: onTextChanged feeds it.
     */
    public Observable<Boolean> observeSaveEnabled() {
        return getLoading();
    }

}
