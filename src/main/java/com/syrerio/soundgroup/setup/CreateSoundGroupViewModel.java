/*
 * Builds a new sound group from a master, optional extra speakers and a name.
 * onSearchingChanged(true) clears the list and the master and restarts discovery.
 * onSearchingChanged(false) loads the known devices, putting usable ones first, and picks a master
 * by default when the registry holds exactly one device. DEVICES_UPDATED events from the
 * ControlViewModel re-derive the master and slaves. saveEnabled reflects whether a name and a
 * master are both set. createSoundGroup passes the name, master and selected slaves to the
 * controller and reports through the events relay.
 */
package com.syrerio.soundgroup.setup;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.ui.viewmodel.SpeakerListViewModel;
import com.syrerio.events.DeviceEvent;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CreateSoundGroupViewModel extends SpeakerListViewModel {

    private final SoundGroupController soundGroupManager;

    private final WifiManager wifiManager;

    private PublishRelay<DeviceEvent> events = PublishRelay.create();

    /**
     * Replays the latest value to new subscribers; it emits nothing until updateSaveEnabled first
     * runs.
     */
    private BehaviorRelay<Boolean> saveEnabled = BehaviorRelay.create();

    /**
     * Back, cancel and the navigation click each emit a fresh Signal here.
     */
    private Relay<Signal> navigationEvents = PublishRelay.create();

    private ObservableList<SoundGroupDevice> devices = new ObservableArrayList<>();

    /**
     * Null until the user types a name or it is defaulted from the master; getGroupName maps null
     * to an empty string.
     */
    private String groupName;

    /**
     * Set by the single-device default in loadDevices or by a resolved master entry in
     * updateSelectedDevices, and cleared only when a new search starts.
     */
    private Device2 masterDevice;

    private final SoundGroupRegistry soundGroupRepository;
    private CoachController deviceRepository2;

    @Inject
    public CreateSoundGroupViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay,
                                     ControlViewModel controlViewModel, SoundGroupRegistry soundGroupRepository,
                                     DeviceMonitor deviceMonitor, SoundGroupController soundGroupManager,
                                     WifiManager wifiManager, CoachController deviceRepository2) {
        super(resourceProvider, messageRelay, soundGroupRepository, deviceMonitor);
        this.soundGroupRepository = soundGroupRepository;
        this.soundGroupManager = soundGroupManager;
        this.wifiManager = wifiManager;
        this.deviceRepository2 = deviceRepository2;
        controlViewModel.confirmStream()
                .doOnSubscribe(d -> addDisposable(d))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    // Selection is re-derived before save enablement is recomputed, so the check
                    // sees the new master.
                    if (e.equals(DeviceEvent.DEVICES_UPDATED)) {
                        updateSelectedDevices();
                        updateSaveEnabled();
                    }
                });
    }

    public Observable<DeviceEvent> getEvents() {
        return events;
    }

    public Observable<Signal> getNavigationEvents() {
        return navigationEvents;
    }

    public Observable<Boolean> getSaveEnabled() {
        return saveEnabled;
    }

    public ObservableList<SoundGroupDevice> getDevices() {
        return devices;
    }

    public void onNameChanged(Editable s) {
        // Every edit replaces the name and re-evaluates save enablement.
        groupName = s.toString();
        updateSaveEnabled();
    }

    public View.OnClickListener getAddDeviceClickListener() {
        return v -> {
            events.accept(DeviceEvent.ADD_DEVICE);
        };
    }

    public View.OnClickListener getNavigationClickListener() {
        return v -> {
            navigationEvents.accept(new Signal());
        };
    }

    public String getGroupName() {
        return groupName != null ? groupName : "";
    }

    // The names the create-group binding reads: back and cancel both leave the screen, the name can
    // be typed once other speakers join the master, the helper line is the no-devices message.
    public String getName() {
        return getGroupName();
    }

    public View.OnClickListener getBackClickListener() {
        return getNavigationClickListener();
    }

    public View.OnClickListener getCancelClickListener() {
        return getNavigationClickListener();
    }

    public boolean isNameEnabled() {
        // The name field becomes editable only once at least one slave is selected; with a lone
        // master the name is defaulted instead.
        return hasSelectedDevices();
    }

    public String getHelperText() {
        return getNoDevicesMessage();
    }

    public int getMessageVisibility() {
        return getSecondaryVisibility();
    }

    public boolean hasSelectedDevices() {
        return !selectedDevices.isEmpty();
    }

    public String getNoDevicesMessage() {
        return String.format(getNavigator().getString(R.string.lbl_no_devices_available),
                wifiManager.getConnectionInfo().getSSID());
    }

    private void updateSaveEnabled() {
        // Slaves are not required. Example: a name of "Kitchen" plus a master emits true, while an
        // empty name or a missing master emits false.
        saveEnabled.accept(groupName != null && !groupName.isEmpty() && masterDevice != null);
    }

    private void loadDevices() {
        devices.clear();
        List<Device2> knownDevices = soundGroupRepository.getKnownDevices();
        devices.addAll(toSoundGroupDevices(knownDevices));
        // sort so all usable device are on top and the remaining are below
        Collections.sort(devices, (d1, d2) -> {
            if (d1.isUsableOnAGroup() && !d2.isUsableOnAGroup()) {
                return -1;
            } else if (!d1.isUsableOnAGroup() && d2.isUsableOnAGroup()) {
                return 1;
            } else {
                return 0;
            }
        });

        // if only one device is discovered, select it as master
        if (soundGroupRepository.getDevices().size() == 1) {
            masterDevice = soundGroupRepository.getDevices().get(0);
            groupName = masterDevice.getName();
            notifyPropertyChanged(160);
        }
        setSecondaryVisible(devices.isEmpty());
        // Rerun because the master and the name may have just changed.
        updateSaveEnabled();
    }

    private void updateSelectedDevices() {
        // Slaves are rebuilt on every call, but masterDevice is only overwritten when a master
        // entry resolves, so an earlier master stays if none is found.
        selectedDevices.clear();
        // looks for any known device, master or slave
        for (SoundGroupDevice sd : devices) {
            Device2 d = findDevice(sd);

            if (d != null) {
                if (sd.isMaster()) {
                    masterDevice = d;
                } else if (sd.isSlave()) {
                    selectedDevices.add(d);
                }
            }
        }

        // if there's only a master, use its name as default group name
        if (masterDevice != null && selectedDevices.isEmpty()) {
            groupName = masterDevice.getName();
            notifyPropertyChanged(160);
            updateSaveEnabled();
        }
        notifyPropertyChanged(161);
    }

    public void onSearchingChanged(boolean searching) {
        if (searching) {
            // The list and the master are dropped first, so save turns off while discovery
            // restarts.
            devices.clear();
            masterDevice = null;
            updateSaveEnabled();
            soundGroupManager.restartDiscovery();
        } else {
            loadDevices();
        }
    }

    @SuppressLint("CheckResult")
    public void createSoundGroup() {
        soundGroupManager.createSoundGroup(groupName, masterDevice, selectedDevices)
                .compose(loadingCompletable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    events.accept(DeviceEvent.ADD_SOUND_GROUP);
                }, t -> {
                    events.accept(DeviceEvent.ADD_SOUND_GROUP);
                    showError(getNavigator().getString(R.string.lbl_error_creating_soundgroup));
                });
    }

}
