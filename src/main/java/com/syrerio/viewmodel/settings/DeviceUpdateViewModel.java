/*
 * Builds the list for the device update screen from two sources: a fetch of devices with pending
 * updates and the devices the monitor currently knows. The result is a flat list of section header
 * tokens and device entries. Loading starts only from refresh, runs through the inherited loading
 * transformer and hands its result, on the main thread, to showDevices. showDevices rewrites the
 * shared observable list in place and, when the list ends up empty, turns the secondary view
 * visible. The no-devices text names the current Wi-Fi network.
 */
package com.syrerio.viewmodel.settings;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.wifi.WifiManager;

import com.syrerio.R;
import com.syrerio.model.api.TokenHolder;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.SpeakerListViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UnknownFormatConversionException;

import javax.inject.Inject;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceUpdateViewModel extends SpeakerListViewModel {

    private final SoundGroupController soundGroupController;
    private final DeviceMonitor deviceMonitor;
    private final WifiManager wifiManager;
    /**
     * Bound list of mixed entries: TokenHolder headers and whatever toSoundGroupDevicesNoMaster
     * returns. It is cleared and refilled but never replaced, so bound views keep observing the
     * same instance.
     */
    private ObservableList<Object> items = new ObservableArrayList<>();

    @Inject
    public DeviceUpdateViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, SoundGroupController soundGroupController, SoundGroupRegistry groupStore, DeviceMonitor deviceMonitor, WifiManager wifiManager) {
        super(resourceProvider, messageRelay, groupStore, deviceMonitor);
        this.soundGroupController = soundGroupController;
        this.deviceMonitor = deviceMonitor;
        this.wifiManager = wifiManager;
    }

    @Override
    public void onActivate() {
        super.onActivate();
    }

    public ObservableList<Object> getItems() {
        return items;
    }

    public String getNoDevicesMessage() {
        try {
            // The label resource is a format string that takes the SSID from the current
            // connection info. If the formatter meets a conversion it does not recognise, the
            // message is empty instead of throwing.
            return String.format(getNavigator().getString(R.string.lbl_no_devices_available_alt), wifiManager.getConnectionInfo().getSSID());
        } catch (UnknownFormatConversionException e) {
            return "";
        }
    }

    @Override
    protected boolean isTablet() {
        // True exactly when the list holds at least one entry.
        return !items.isEmpty();
    }

    public void refresh() {
        loadDevices();
    }

    private void loadDevices() {
        soundGroupController.fetchUpdatableDevices()
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices -> {
                    showDevices(devices);
                }, e -> {
                    Timber.e(e);
                    // A failed fetch is logged and treated like "no pending updates", so the
                    // screen still lists every known device, without headers.
                    showDevices(null);
                });
    }

    private void showDevices(List<Device2> devicesWithUpdate){
        items.clear();
        List<Device2> availableDevices = deviceMonitor.getDevices();

        // Example: if the monitor knows A, B and C and only B is pending, the list becomes [update
        // header, B, updated header, A, C]. With nothing pending it is just [A, B, C].
        if (devicesWithUpdate == null || devicesWithUpdate.isEmpty()) {
            items.addAll(toSoundGroupDevicesNoMaster(availableDevices));
        } else {
            // Devices with a pending update come first, followed by the already updated ones
            List<Object> devicesListWithUpdate = new ArrayList<>();
            devicesListWithUpdate.add(new TokenHolder(getNavigator().getString(R.string.lbl_settings_for_devices_to_update)));
            devicesListWithUpdate.addAll(toSoundGroupDevicesNoMaster(devicesWithUpdate));

            // removeAll matches by Device2.equals and changes the list the monitor returned. When
            // every known device is pending, the updated section and its header are skipped.
            availableDevices.removeAll(devicesWithUpdate);
            if (!availableDevices.isEmpty()) {
                devicesListWithUpdate.add(new TokenHolder(getNavigator().getString(R.string.lbl_settings_for_devices_updated)));
                devicesListWithUpdate.addAll(toSoundGroupDevicesNoMaster(availableDevices));
            }
            items.addAll(new ArrayList<>(devicesListWithUpdate));
        }

        setSecondaryVisible(items.isEmpty());
    }

    // The names the device list layout's binding reads: the toolbar scrolls away only over a
    // list, and the no-devices message shows when the list is empty.

    public int getScrollFlags() {
        return getLayoutMode();
    }

    public int getTitleVisibility() {
        return getSecondaryVisibility();
    }
}
