/*
 * Keeps two observable lists, groups and free speakers, refilled from SoundGroupRegistry each time
 * its groups stream emits, and a BehaviorRelay holding the sheet's page index from 0 to 2. Next
 * moves to page 1, onDeviceSelected to page 2, and the icon steps back one page. Skip, back or a
 * successful add returns to page 0 and collapses the sheet. selectedDevice carries the picked
 * speaker to onSoundGroupSelected, which adds it to the group as a slave and then shows the
 * group's name.
 */
package com.syrerio.soundgroup.setup;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.wifi.WifiManager;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.DialogHelper.SettingsListener;
import com.syrerio.utils.ui.MessageRelay;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * The sound groups screen: the groups, and a bottom sheet that adds a free speaker to a group in
 * three pages (start, pick the speaker, pick the group). The sheet's fragments share it with the
 * host, which follows getPageStream with its pager.
 */
public class ControlsModel extends NavigationViewModel {

    private final SoundGroupRegistry soundGroupRepository;
    private final DeviceMonitor deviceMonitor;
    private final SoundGroupController soundGroupManager;
    private final WifiManager wifiManager;
    private final CoachController coachController;

    /**
     * The same list objects are cleared and refilled, so bound views stay attached to them.
     */
    private ObservableList<Device2> devices = new ObservableArrayList<>();
    private ObservableList<SoundGroup> soundGroups = new ObservableArrayList<>();

    /**
     * Starts at 0, so getValue has a value before any page is shown and the arithmetic on it never
     * unboxes null.
     */
    private BehaviorRelay<Integer> page = BehaviorRelay.createDefault(0);

    /**
     * Set only between picking a speaker and a successful add.
     */
    private Device2 selectedDevice;
    private String timedText;

    @Inject
    public ControlsModel(ResourceProvider resourceProvider, MessageRelay messageRelay,
                         ControlViewModel controlViewModel, SoundGroupRegistry soundGroupRepository,
                         DeviceMonitor deviceMonitor, SoundGroupController soundGroupManager,
                         WifiManager wifiManager, CoachController coachController) {
        super(resourceProvider, messageRelay, controlViewModel, soundGroupRepository);
        this.soundGroupRepository = soundGroupRepository;
        this.deviceMonitor = deviceMonitor;
        this.soundGroupManager = soundGroupManager;
        this.wifiManager = wifiManager;
        this.coachController = coachController;
        // The sheet's loading animation shows only while a speaker is being added.
        setOverlayVisible(false);
    }

    /**
     * Instead of the menu's GO_HOME, the lists follow the registry. When no speaker answers within
     * 10 seconds, the settings dialog offers the network settings.
     */
    @Override
    protected void loadItems() {
        // Filling the lists first shows the registry's current state before the stream's first
        // emission.
        refresh();
        soundGroupRepository.allGroupsObservable()
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> refresh(), Timber::e);

        deviceMonitor.getDevicesObservable()
                .filter(found -> !found.isEmpty())
                .timeout(10000L, TimeUnit.MILLISECONDS, Observable.just(Collections.emptyList()))
                .firstOrError()
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    // The timeout's empty list is checked against the monitor's current devices,
                    // so the dialog shows only when the monitor still has none.
                    if (found.isEmpty() && deviceMonitor.getDevices().isEmpty()) {
                        getNotifier().postValue(new MessageRelay.ConfigValue(
                                String.format(getNavigator().getString(R.string.lbl_no_devices_available),
                                        wifiManager.getConnectionInfo().getSSID()), true,
                                new SettingsListener() {
                                    @Override
                                    public void onRestartSetup() {
                                    }

                                    @Override
                                    public void onGoToSettings() {
                                    }
                                }));
                    }
                }, Timber::e);
    }

    private void refresh() {
        soundGroups.clear();
        soundGroups.addAll(soundGroupRepository.getGroups());
        devices.clear();
        devices.addAll(soundGroupRepository.getDevices());
        // notifyChange makes every bound property read again, including the visibilities that
        // depend on list emptiness.
        notifyChange();
    }

    @Override
    protected int getTitleResource() {
        return R.string.btn_add_speakers;
    }

    public Observable<Integer> getPageStream() {
        return page;
    }

    private void showPage(int value) {
        // The relay is updated before the notify, so getIconVisibility reads the new page.
        page.accept(value);
        // Binding id of the icon visibility
        notifyPropertyChanged(20);
    }

    private void closeSheet() {
        showPage(0);
        setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public ObservableList<Device2> getDevices() {
        return devices;
    }

    public ObservableList<SoundGroup> getSoundGroups() {
        return soundGroups;
    }

    /**
     * The speaker picked on the second page joins the group picked on the third.
     */
    public void onDeviceSelected(Device2 device) {
        selectedDevice = device;
        showPage(2);
    }

    @SuppressLint("CheckResult")
    public void onSoundGroupSelected(SoundGroup soundGroup) {
        // A group tap with no speaker picked is ignored.
        if (selectedDevice == null) return;

        soundGroupManager.addSlaves(soundGroup, Collections.singletonList(selectedDevice))
                .doOnSubscribe(d -> setOverlayVisible(true))
                .doFinally(() -> setOverlayVisible(false))
                .compose(loadingCompletable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // timedText is set before the notify, so the binding reads the new name.
                    timedText = soundGroup.getName();
                    // Binding id of the timed text
                    notifyPropertyChanged(32);
                    // Cleared so that a later group tap without a new speaker pick does nothing.
                    selectedDevice = null;
                    closeSheet();
                }, e -> showError(e.getMessage()));
    }

    public boolean isEnableAllowed() {
        return !devices.isEmpty();
    }

    public View.OnClickListener getNextClickListener() {
        return v -> {
            // Moves on only when at least one free speaker is listed.
            if (isEnableAllowed()) showPage(1);
        };
    }

    public View.OnClickListener getSkipClickListener() {
        return v -> closeSheet();
    }

    public View.OnClickListener getBackClickListener() {
        return v -> closeSheet();
    }

    /**
     * The sheet's icon goes one page back.
     */
    public View.OnClickListener getIconClick() {
        // Clamped at 0, so the icon moves page 2 to 1 and leaves page 0 where it is.
        return v -> showPage(Math.max(0, page.getValue() - 1));
    }

    public int getIconVisibility() {
        // Hidden on the first page, where there is nowhere to go back to.
        return page.getValue() > 0 ? View.VISIBLE : View.GONE;
    }

    /**
     * The cover shows while there is no group; tapping it searches again.
     */
    public int getCoverVisibility() {
        return soundGroups.isEmpty() ? View.VISIBLE : View.GONE;
    }

    public int getListVisibility() {
        return soundGroups.isEmpty() ? View.GONE : View.VISIBLE;
    }

    public View.OnClickListener getOnCoverClicked() {
        // Tapping the cover asks the controller to run speaker discovery again.
        return v -> soundGroupManager.restartDiscovery();
    }

    /**
     * Coach hints: adding speakers at step 1, making a group at step 2.
     */
    public int getAddonsVisibility() {
        return coachController.getStep() == 1 ? View.VISIBLE : View.GONE;
    }

    public int getAdjustVisibility() {
        return coachController.getStep() == 2 ? View.VISIBLE : View.GONE;
    }

    /**
     * The group a speaker last joined, shown for a moment.
     */
    public String getTimedText() {
        return timedText;
    }
}
