/*
 * Lets the user pick speakers to join an existing sound group. Scanning drives the list:
 * onScanningChanged(true) restarts discovery, and onScanningChanged(false) refills devices from
 * the registry without the master entry. Each DEVICES_UPDATED event from the ControlViewModel
 * rebuilds the inherited selectedDevices from the listed slaves. The continue click then either
 * asks for new-speaker setup or adds the selection as slaves. loadSoundGroup must run before that
 * click, because addSlaves is only called once a group is loaded.
 */
package com.syrerio.firmware;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.wifi.WifiManager;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.ui.viewmodel.SpeakerListViewModel;
import com.syrerio.events.DeviceEvent;
import com.syrerio.events.SpeakerAction;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class SoundGroupSpeakersViewModel extends SpeakerListViewModel {

    private final SoundGroupController soundGroupManager;

    private final WifiManager wifiManager;

    /**
     * Hot relay with no replay: a SpeakerAction emitted while nothing subscribes to getEvents is
     * lost.
     */
    private PublishRelay<SpeakerAction> events = PublishRelay.create();

    /**
     * Cleared and refilled by refreshDevices; updateSelectedSpeakers and the continue listener
     * both read it, so it stays empty until a scan finishes.
     */
    private ObservableList<SoundGroupDevice> devices = new ObservableArrayList<>();

    /**
     * Null until loadSoundGroup finds a match; while it is null the continue listener never calls
     * addSlaves.
     */
    private SoundGroup soundGroup;

    private final SoundGroupRegistry soundGroupRepository;

    @Inject
    public SoundGroupSpeakersViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay,
                                       ControlViewModel controlModel, SoundGroupController soundGroupClient,
                                       SoundGroupRegistry soundGroupRepository,
                                       DeviceMonitor deviceMonitor, WifiManager wifiManager) {
        super(resourceProvider, messageRelay, soundGroupRepository, deviceMonitor);
        this.soundGroupManager = soundGroupClient;
        this.soundGroupRepository = soundGroupRepository;
        this.wifiManager = wifiManager;
        // The subscription is kept with the inherited disposables and observed on the Android main
        // thread; only DEVICES_UPDATED is acted on.
        controlModel.confirmStream()
                .doOnSubscribe(d -> addDisposable(d))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    if (e.equals(DeviceEvent.DEVICES_UPDATED)) {
                        updateSelectedSpeakers();
                    }
                });
    }

    public Observable<SpeakerAction> getEvents() {
        return events;
    }

    public void loadSoundGroup(String soundGroupName) {
        soundGroup = soundGroupRepository.findGroupByName(soundGroupName);
        // On a miss soundGroup stays null, so a later continue click with devices listed does
        // nothing.
        if (null == soundGroup) {
            showError(String.format(getNavigator().getString(
                    R.string.err_sound_groups_unreachable), soundGroupName));
        }
    }

    public String getNoDevicesMessage() {
        // The SSID of the current Wi-Fi connection is substituted into the format string.
        return String.format(getNavigator().getString(R.string.lbl_no_devices_available),
                wifiManager.getConnectionInfo().getSSID());
    }

    public String getSetupButtonText() {
        // An empty list offers new-speaker setup, which matches the continue listener's
        // SETUP_NEW_SPEAKER branch.
        return getNavigator().getString(devices.isEmpty() ? R.string.btn_setup_new_speaker_to_network :
                R.string.btn_add_speakers);
    }

    public View.OnClickListener getContinueClickListener() {
        return v -> {
            if (devices.isEmpty()) {
                events.accept(SpeakerAction.SETUP_NEW_SPEAKER);
            } else {
                // Needs a loaded group and at least one selected slave; otherwise the click is
                // ignored with no feedback.
                if (soundGroup != null && !selectedDevices.isEmpty()) {
                    // On completion ADD_SPEAKER is emitted; on failure the throwable's message is
                    // shown and no event is sent.
                    soundGroupManager.addSlaves(soundGroup, selectedDevices)
                            .doOnSubscribe(disposable -> addDisposable(disposable))
                            .compose(loadingCompletable())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> events.accept(SpeakerAction.ADD_SPEAKER), t ->
                                    showError(t.getMessage()));
                }
            }
        };
    }

    public ObservableList<SoundGroupDevice> getDevices() {
        return devices;
    }

    public void onScanningChanged(boolean scanning) {
        // Starting a scan only restarts discovery; the list is refreshed once scanning reports
        // false.
        if (scanning) {
            soundGroupManager.restartDiscovery();
        } else {
            refreshDevices();
        }
    }

    private void refreshDevices() {
        devices.clear();
        devices.addAll(toSoundGroupDevicesNoMaster(soundGroupRepository.getDevices()));
        // The secondary view is shown exactly when no device is listed.
        setSecondaryVisible(devices.isEmpty());
        notifyPropertyChanged(28);
    }

    private void updateSelectedSpeakers() {
        // The selection is rebuilt from scratch: a listed device counts only if findDevice
        // resolves it and it is marked as a slave.
        selectedDevices.clear();
        // looks only for slaves
        for (SoundGroupDevice sd : devices) {
            Device2 d = findDevice(sd);

            if (d != null && sd.isSlave()) {
                selectedDevices.add(d);
            }
        }
    }

}
