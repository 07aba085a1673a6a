/*
 * Shows a sound group's master followed by its slaves, and turns add-speaker and see-more clicks
 * into SpeakerAction events. Navigation events are passed straight through from the
 * ControlViewModel's action stream. loadSoundGroup must run first: it looks the group up by name
 * through the inherited playerRepository. On a match it fills the list and notifies the binding;
 * when no group matches it shows an error and leaves the list untouched.
 */
package com.syrerio.soundgroup.setup;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.ui.viewmodel.SpeakerListViewModel;
import com.syrerio.events.PlayerEvent;
import com.syrerio.events.SpeakerAction;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class SoundGroupDevicesViewModel extends SpeakerListViewModel {

    private final ControlViewModel eventSource;

    private PublishRelay<SpeakerAction> events = PublishRelay.create();

    private ObservableList<SoundGroupDevice> devices = new ObservableArrayList<>();

    private SoundGroup soundGroup;

    @Inject
    public SoundGroupDevicesViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay,
                                      ControlViewModel eventSource, SoundGroupRegistry soundGroupRepository,
                                      DeviceMonitor deviceMonitor) {
        super(resourceProvider, messageRelay, soundGroupRepository, deviceMonitor);
        this.eventSource = eventSource;
    }

    public Observable<SpeakerAction> getEvents() {
        return events;
    }

    public Observable<PlayerEvent> getNavigationEvents() {
        // Returns the ControlViewModel's action stream unchanged; nothing in this class subscribes
        // to it.
        return eventSource.actionStream();
    }

    public void loadSoundGroup(String groupName) {
        soundGroup = playerRepository.findGroupByName(groupName);
        if (soundGroup != null) {
            refreshDevices();
            notifyPropertyChanged(6);
        } else {
            showError(String.format(getNavigator().getString(
                    R.string.err_sound_groups_unreachable), groupName));
        }
    }

    public View.OnClickListener getAddSpeakerClickListener() {
        return v -> {
            // Clicks made before a group is loaded emit nothing.
            if (null != soundGroup) events.accept(SpeakerAction.ADD_SPEAKER);
        };
    }

    public View.OnClickListener getSeeMoreClickListener() {
        return v -> {
            events.accept(SpeakerAction.SEE_MORE_SPEAKERS);
        };
    }

    public ObservableList<SoundGroupDevice> getDevices() {
        return devices;
    }

    private void refreshDevices() {
        if (soundGroup != null) {
            devices.clear();
            // The master goes in first so it sits at index 0, and the slaves go through the
            // no-master conversion after it.
            devices.add(toSoundGroupDevice(soundGroup.getMaster()));
            devices.addAll(toSoundGroupDevicesNoMaster(soundGroup.getSlaves()));
        }
    }

    /**
     * @return visibility of master device.
     */
    public int getMasterVisibility() {
        if (soundGroup != null) {
            // The master row is hidden when its model reports hasAvsSupport and shown otherwise,
            // including when no group is loaded.
            return soundGroup.getMaster().getModel().hasAvsSupport() ? View.GONE : View.VISIBLE;
        } else {
            return View.VISIBLE;
        }
    }
}
