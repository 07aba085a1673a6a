/*
 * Loads the locales that a sound group's master device can use, marks the device's current one as
 * selected, and reports the user's pick. refreshDevices zips the device metadata with the locale
 * list and fills an observable list on the main thread. It applies the metadata's locale id only
 * when the metadata is not ready. Picking a locale sets selectedDevice, stores the id in the
 * StringHolder, updates the rows' selected flags and emits the id through sourceRelay.
 */
package com.syrerio.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.util.Pair;
import android.view.View;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.syrerio.model.geo.AvsLocale;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.avs.AvsDeviceMetadata;
import com.syrerio.protocol.avs.AvsLocationService;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.StringHolder;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;

import java.util.Collection;

import javax.inject.Inject;

public class SoundGroupViewModel extends BaseViewModel {
    /**
     * A PublishRelay, so only observers that have already subscribed receive the picked id.
     */
    private Relay<String> sourceRelay = PublishRelay.create();

    /**
     * Null until setSelectedDevice runs; the click listeners dereference it.
     */
    private AvsLocale selectedDevice;

    private SoundGroup soundGroup;

    private SoundGroupRegistry soundGroupRepo;
    private SoundGroupController useCase;
    private AvsLocationService avsService;
    /**
     * An ObservableArrayList, so bound lists are told of each clear, addAll and set.
     */
    private ObservableList<AvsLocale> devices;
    private StringHolder eventLogger;

    @Inject
    @SuppressLint("CheckResult")
    public SoundGroupViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, SoundGroupController useCase,
                               SoundGroupRegistry soundGroupRegistry, StringHolder eventLogger, AvsLocationService avsLocationService) {
        super(resourceProvider, messageRelay);

        this.useCase = useCase;
        this.avsService = avsLocationService;
        this.soundGroupRepo = soundGroupRegistry;
        this.devices = new ObservableArrayList<>();
        this.eventLogger = eventLogger;
    }

    @SuppressLint("CheckResult")
    public void loadSoundGroup(String soundGroupId) {
        // An unknown id leaves soundGroup null; refreshDevices then does nothing and the list
        // keeps its old rows.
        this.soundGroup = soundGroupRepo.findSoundGroup(soundGroupId);
        this.refreshDevices();
    }

    @SuppressLint("CheckResult")
    private void refreshDevices() {
        if (soundGroup != null) {
            // zip waits for both results; a metadata error is replaced by ready metadata, so only
            // a locale error fails the pair and reaches the toast.
            Single.zip(useCase.fetchAvsMetadata(soundGroup.getMaster()).onErrorReturn(throwable -> {
                        // on error fall back to metadata marked as ready
                        AvsDeviceMetadata metadata = new AvsDeviceMetadata();
                        metadata.markReady();
                        return metadata;
                    }),
                    avsService.getLocales(),
                    Pair::create)
                    .compose(loadingSingle())
                    .doOnSubscribe(this::addDisposable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Pair>) data -> {
                        // The list is replaced wholesale by the freshly fetched locales.
                        devices.clear();
                        devices.addAll((Collection) data.second);
                        // Ready metadata, including the fallback, leaves the flags as the locales
                        // arrived.
                        if (!((AvsDeviceMetadata) data.first).isReady()) {
                            updateSelection(((AvsDeviceMetadata) data.first).getLocaleSettings().getLocaleId());
                        }
                    }, (Consumer<Throwable>) throwable -> getNotifier().showToast(throwable.getMessage()));
        }
    }

    @SuppressLint("CheckResult")
    private void selectSource(String id) {
        if (soundGroup != null) {
            eventLogger.setValue(id);
            this.updateSelection(id);
            // Emits selectedDevice's id rather than the argument; selectLanguage sets both to the
            // same locale first.
            sourceRelay.accept(selectedDevice.getId());
        }
    }

    private void updateSelection(String locationId) {
        // Only rows whose flag changes are written back, so moving from "a" to "b" touches two
        // rows; every row whose id equals locationId ends up selected.
        for (int i = 0; i< devices.size(); i++) {
            AvsLocale device = devices.get(i);
            boolean isNowSelected = device.getId().equals(locationId);
            if (!device.isSelected() && isNowSelected) {
                // adding new selected location
                device.setSelected(true);
                // Setting the same element back makes the observable list report a change at index
                // i.
                devices.set(i, device);
            } else if (device.isSelected() && !isNowSelected) {
                // removing old selected location
                device.setSelected(false);
                devices.set(i, device);
            }
        }
    }

    public boolean hasSelectedDevice() {
        return selectedDevice != null;
    }

    public void setSelectedDevice(AvsLocale value) {
        selectedDevice = value;
        notifyPropertyChanged(104);
    }

    /** A tapped language: it becomes the selection and goes back to the caller. */
    public void selectLanguage(AvsLocale locale) {
        // The order matters: selectSource emits selectedDevice's id, so selectedDevice must be set
        // first.
        setSelectedDevice(locale);
        selectSource(locale.getId());
    }

    public Observable<String> getSourceObservable() {
        return sourceRelay;
    }

    public View.OnClickListener getSourceClickListener() {
        // A selection must exist; hasSelectedDevice tells whether one does.
        return view -> selectSource(selectedDevice.getId());
    }

    public ObservableList<AvsLocale> getDevices() {
        return devices;
    }

    // The names the language screen's binding reads.

    public boolean isDownloading() {
        // Reports whether a locale is selected.
        return hasSelectedDevice();
    }

    public View.OnClickListener getActionClickListener() {
        return getSourceClickListener();
    }
}
