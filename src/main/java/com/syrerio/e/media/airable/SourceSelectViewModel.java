/*
 * Drives a bottom sheet for choosing what a sound group plays: streaming services, radio bands,
 * Bluetooth, AUX and CD inputs, media servers, or no source. The constructor keeps local copies of
 * the device and group lists from two streams, and selectSoundGroupById or selectSoundGroup fixes
 * the group the sheet acts on. currentSource mirrors that group's play source and feeds the
 * visibility and checked getters, and notifyChange refreshes the bindings whenever it moves. Click
 * and switch listeners either act on the selected group through setSourceActive or, with no group,
 * fill listItems with groups that can play the source. Outcomes leave through relays the screen
 * subscribes to, and the numbered getters at the end forward to the named ones for the layout
 * binding.
 */
package com.syrerio.e.media.airable;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.SourceItem;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.library.MediaFolder;
import com.syrerio.model.media.SourceType;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.avs.AvsLocationService;
import com.syrerio.protocol.luci.ProtocolConstants;
import com.syrerio.ui.viewmodel.BottomSheetViewModel;
import com.syrerio.utils.DeviceSupport;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.MessageRelay;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.jupnp.model.meta.Device;

public class SourceSelectViewModel extends BottomSheetViewModel {
    private final AvsLocationService avsClient;
    private final CoachController sourceControl;
    private final AppPreferences avsSession;
    private final SoundGroupController sourceRepository;
    private final SoundGroupRegistry soundGroupRepository;
    private final DlnaSpeakerController deviceRepository;
    /**
     * Set from selectSoundGroupById or selectSoundGroup. It switches most click listeners between
     * acting on soundGroup and listing candidate groups.
     */
    private boolean hasSoundGroup;
    /**
     * Starts as NONE. It changes only in onPlaySourceChanged and in the success handlers of the
     * set calls, so it never runs ahead of a pending request.
     */
    private SourceType currentSource;
    /**
     * PublishRelay emits only to current subscribers and never terminates, so an error shown
     * elsewhere does not end these streams.
     */
    private PublishRelay<SelectedDevice> deviceSelectionSubject = PublishRelay.create();
    private PublishRelay<Pair<SourceType, String>> sourceSelectionSubject = PublishRelay.create();
    private PublishRelay<Pair<String, MediaFolder>> sourceDetailsSubject = PublishRelay.create();
    private PublishRelay<String> toastMessageSubject = PublishRelay.create();
    private PublishRelay<SourceType> sourceTypeSubject = PublishRelay.create();
    /**
     * Replaced whole by the constructor's device stream; loadDevices reads whatever snapshot is
     * present when browsing starts.
     */
    private List<Device> devices = new ArrayList<>();
    private List<SoundGroup> soundGroups = new ArrayList<>();
    /**
     * An ObservableArrayList, so each clear and add reaches the bound list without a separate
     * notify.
     */
    private ObservableList<SourceItem> listItems = new ObservableArrayList<>();
    /**
     * May be null. Getters that read it inside try blocks log the exception and return GONE
     * instead of failing the binding.
     */
    private SoundGroup soundGroup;
    /**
     * With availabilityText, decides what getAvailabilityLabel shows before the master reports AVS
     * as enabled.
     */
    private boolean availabilityChecked;
    private String availabilityText;

    @Inject
    @SuppressLint("CheckResult")
    public SourceSelectViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay,
                                 SoundGroupController sourceRepository,
                                 SoundGroupRegistry soundGroupRepository,
                                 DlnaSpeakerController deviceRepository,
                                 AvsLocationService avsClient,
                                 CoachController sourceControl,
                                 AppPreferences avsSession) {
        super(resourceProvider, messageRelay);
        this.avsClient = avsClient;
        this.sourceControl = sourceControl;
        this.avsSession = avsSession;
        setOverlayVisible(false);
        this.sourceRepository = sourceRepository;
        this.soundGroupRepository = soundGroupRepository;
        this.deviceRepository = deviceRepository;
        currentSource = SourceType.NONE;
        // Seeds the group list synchronously, so loadItemsForSource has groups even before
        // observeGroups emits.
        replaceSoundGroups(this.soundGroupRepository.getGroups());
        // The disposable is handed to addDisposable on subscribe. The list is swapped on the main
        // thread, the same thread loadDevices reads it on.
        this.deviceRepository.getDevices2()
                .doOnSubscribe(disp -> addDisposable(disp))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Collection<Device>>) list -> {
                    devices.clear();
                    devices.addAll(list);
                }, (Consumer<Throwable>) Timber::e);
        // The subscription is made on the io scheduler, while replaceSoundGroups runs on the main
        // thread.
        this.soundGroupRepository.observeGroups()
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> replaceSoundGroups(list), Timber::e);
    }

    /**
     * Clears and refills the same list instance rather than assigning a new one.
     */
    private void replaceSoundGroups(List<SoundGroup> list) {
        soundGroups.clear();
        soundGroups.addAll(list);
    }

    @Override
    protected int getTitleResource() {
        return R.string.lbl_devices_available;
    }

    public Observable<Pair<SourceType, String>> getSourceSelection() {
        return sourceSelectionSubject;
    }

    public Observable<SelectedDevice> getDeviceSelection() {
        return deviceSelectionSubject;
    }

    @SuppressLint("CheckResult")
    public void selectSoundGroupById(String id) {
        // TextUtils.isEmpty is true for null as well as for "", so either gives no group.
        hasSoundGroup = !TextUtils.isEmpty(id);
        if (hasSoundGroup) {
            soundGroup = soundGroupRepository.findGroupByName(id);
            if (soundGroup != null) {
                // Each emitted play source goes through onPlaySourceChanged on the main thread; an
                // error only shows its message.
                sourceRepository.getPlaySource(soundGroup)
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                playSource -> onPlaySourceChanged(playSource),
                                error -> showError(error.getMessage()));
            } else {
                // An unknown id shows the unreachable message with the id filled in, and clears
                // hasSoundGroup so the group rows hide.
                showError(String.format(getNavigator().getString(R.string.err_sound_groups_unreachable), id));
                hasSoundGroup = false;
            }
        }
        // Availability is reset on every call, so a newly chosen group shows the check prompt
        // again until checkAvsAvailability runs.
        availabilityChecked = false;
        availabilityText = getNavigator().getString(R.string.lbl_avs_check_availability);
        notifyChange();
    }

    private void onPlaySourceChanged(PlaySource playSource) {
        // Checked before currentSource is updated, so it tests the previous source. For example, a
        // stored SPOTIFY with coach step 3 advances the coach on any emission, even one that is
        // still Spotify.
        if (currentSource.equals(SourceType.SPOTIFY) &&
                sourceControl.getStep() == 3) {
            sourceControl.goToAddMusicStep();
        }
        SourceType type = SourceType.fromPlaySource(playSource);
        // Equal types do nothing, so repeated emissions of the same source cause no refresh.
        if (!type.equals(currentSource)) {
            currentSource = type;
            setPrimaryVisible(false);
            notifyChange();
        }
    }

    /**
     * Each source mark is visible only when currentSource equals its type, so at most one of these
     * marks shows at a time.
     */
    public int getSpotifyVisibility() {
        return currentSource.equals(SourceType.SPOTIFY) ? View.VISIBLE : View.GONE;
    }

    public int getTuneInVisibility() {
        return currentSource.equals(SourceType.TUNE_IN) ? View.VISIBLE : View.GONE;
    }

    public int getQqMusicVisibility() {
        return currentSource.equals(SourceType.QQ_MUSIC) ? View.VISIBLE : View.GONE;
    }

    public int getDeezerVisibility() {
        return currentSource.equals(SourceType.DEEZER) ? View.VISIBLE : View.GONE;
    }

    public int getTidalVisibility() {
        return currentSource.equals(SourceType.TIDAL) ? View.VISIBLE : View.GONE;
    }

    public int getAmVisibility() {
        return currentSource.equals(SourceType.AM) ? View.VISIBLE : View.GONE;
    }

    public int getFmVisibility() {
        return currentSource.equals(SourceType.FM) ? View.VISIBLE : View.GONE;
    }

    public int getDabVisibility() {
        return currentSource.equals(SourceType.DAB) ? View.VISIBLE : View.GONE;
    }

    /**
     * Precedence: no group gives an empty label; a master with AVS enabled gives the disable
     * label; a passed check gives the enable label; otherwise availabilityText shows, either the
     * check prompt or the not-available text.
     */
    public String getAvailabilityLabel() {
        if (soundGroup != null) {
            if (soundGroup.getMaster().getDeviceInfo().isAvsEnabled()) {
                return getNavigator().getString(R.string.lbl_avs_disable);
            } else {
                if (availabilityChecked) {
                    return getNavigator().getString(R.string.lbl_avs_enable);
                } else {
                    return availabilityText;
                }
            }
        } else {
            return "";
        }
    }

    public int getSoundGroupVisibility() {
        return hasSoundGroup ? View.VISIBLE : View.GONE;
    }

    public boolean isBluetoothSelected() {
        return currentSource.equals(SourceType.BLUETOOTH);
    }

    public boolean isAuxSelected() {
        return currentSource.equals(SourceType.AUX);
    }

    public boolean isCdSelected() {
        return currentSource.equals(SourceType.CD);
    }

    /**
     * With no group selected, soundGroup.getMaster() throws a NullPointerException. The catch logs
     * it and hides the row.
     */
    public int getZoneVisibility() {
        try {
            return DeviceSupport.isHidden(soundGroup.getMaster()) ? View.VISIBLE : View.GONE;
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    /**
     * Uses the standard AUX label unless the master's model name is exactly "ConX". String.equals
     * is case sensitive, so "conx" keeps the standard label.
     */
    public String getAuxLabel() {
        String label = getNavigator().getString(R.string.lbl_media_source_aux);
        try {
            if (soundGroup.getMaster().getDeviceInfo().getModelName().equals("ConX")) {
                label = "ConX";
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return label;
    }

    public int getGroupVisibility() {
        try {
            return DeviceSupport.isLocked(soundGroup.getMaster()) ? View.VISIBLE : View.GONE;
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    /**
     * Without a group, the registry answers whether any group meets the condition. With a group,
     * DeviceSupport checks only that group's master.
     */
    public int getVolumeVisibility() {
        try {
            if (!hasSoundGroup) {
                return soundGroupRepository.hasMuteGroup() ? View.VISIBLE : View.GONE;
            } else {
                return DeviceSupport.isMuted(soundGroup.getMaster()) ? View.VISIBLE : View.GONE;
            }
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    public int getMuteVisibility() {
        try {
            if (!hasSoundGroup) {
                return soundGroupRepository.hasStandbyGroup() ? View.VISIBLE : View.GONE;
            } else {
                return DeviceSupport.isPaired(soundGroup.getMaster()) ? View.VISIBLE : View.GONE;
            }
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    public int getPowerVisibility() {
        try {
            if (!hasSoundGroup) {
                return soundGroupRepository.hasLocalGroup() ? View.VISIBLE : View.GONE;
            } else {
                return DeviceSupport.isLooping(soundGroup.getMaster()) ? View.VISIBLE : View.GONE;
            }
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    public int getBassVisibility() {
        try {
            if (!hasSoundGroup) {
                return soundGroupRepository.hasActiveGroup() ? View.VISIBLE : View.GONE;
            } else {
                return DeviceSupport.isAnyMode(soundGroup.getMaster()) ? View.VISIBLE : View.GONE;
            }
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    /**
     * With no group the row always shows. With a group it hides once the master reports AVS
     * enabled, and any exception also hides it.
     */
    public int getAvsVisibility() {
        try {
            if (!hasSoundGroup) {
                return View.VISIBLE;
            } else {
                return soundGroup.getMaster().getDeviceInfo().isAvsEnabled() ? View.GONE : View.VISIBLE;
            }
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    public int getGroupSelectedVisibility() {
        return hasSoundGroup ? View.VISIBLE : View.GONE;
    }

    /**
     * Has no registry fallback, so with no group the NullPointerException path always returns
     * GONE.
     */
    public int getSurroundVisibility() {
        try {
            return DeviceSupport.isEnabled(soundGroup.getMaster()) ? View.VISIBLE : View.GONE;
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    public int getRepeatVisibility() {
        try {
            if (!hasSoundGroup) {
                return soundGroupRepository.hasMixedGroup() ? View.VISIBLE : View.GONE;
            } else {
                return DeviceSupport.isExtended(soundGroup.getMaster()) ? View.VISIBLE : View.GONE;
            }
        } catch (Exception e) {
            Timber.e(e);
            return View.GONE;
        }
    }

    /**
     * With a group the source is applied to it through setSourceActive. Without one, the sheet
     * lists every group that can take the source.
     */
    public View.OnClickListener getPlaylistClickListener() {
        return v -> {
            if (hasSoundGroup) {
                selectSource(SourceType.PLAYLIST);
            } else {
                loadItemsForSource(SourceType.PLAYLIST);
            }
        };
    }

    public View.OnClickListener getArtistsClickListener() {
        return v -> {
            if (hasSoundGroup) {
                selectSource(SourceType.ARTISTS);
            } else {
                loadItemsForSource(SourceType.ARTISTS);
            }
        };
    }

    public View.OnClickListener getSongsClickListener() {
        return v -> {
            if (hasSoundGroup) {
                selectSource(SourceType.SONGS);
            } else {
                loadItemsForSource(SourceType.SONGS);
            }
        };
    }


    /**
     * Spotify and QQ Music always pass an empty group name, even when a group is selected, and
     * leave the rest to subscribers.
     */
    public View.OnClickListener getSpotifyClickListener() {
        return v -> sourceSelectionSubject.accept(new Pair<>(SourceType.SPOTIFY, ""));
    }

    public View.OnClickListener getTuneInClickListener() {
        return v -> {
            if (hasSoundGroup) {
                selectSource(SourceType.TUNE_IN);
            } else {
                loadItemsForSource(SourceType.TUNE_IN);
            }
        };
    }

    public View.OnClickListener getQqMusicClickListener() {
        return v -> sourceSelectionSubject.accept(new Pair<>(SourceType.QQ_MUSIC, ""));
    }

    public View.OnClickListener getDeezerClickListener() {
        return v -> {
            if (hasSoundGroup) {
                selectSource(SourceType.DEEZER);
            } else {
                loadItemsForSource(SourceType.DEEZER);
            }
        };
    }

    public View.OnClickListener getTidalClickListener() {
        return v -> {
            if (hasSoundGroup) {
                selectSource(SourceType.TIDAL);
            } else {
                loadItemsForSource(SourceType.TIDAL);
            }
        };
    }

    public View.OnClickListener getAmClickListener() {
        // AM, FM and DAB are emitted with the group name, or "" without a group, rather than
        // started here; startPlaySource runs only when selectSoundGroup is called with one of
        // these types.
        return v -> sourceSelectionSubject.accept(new Pair<>(SourceType.AM, hasSoundGroup ? soundGroup.getName() : ""));
    }

    public View.OnClickListener getFmClickListener() {
        return v -> sourceSelectionSubject.accept(new Pair<>(SourceType.FM, hasSoundGroup ? soundGroup.getName() : ""));
    }

    public View.OnClickListener getDabClickListener() {
        return v -> sourceSelectionSubject.accept(new Pair<>(SourceType.DAB, hasSoundGroup ? soundGroup.getName() : ""));
    }

    public View.OnClickListener getAirableClickListener() {
        return v -> {
            if (hasSoundGroup) {
                selectSource(SourceType.AIRABLE);
            } else {
                loadItemsForSource(SourceType.AIRABLE);
            }
        };
    }

    public View.OnClickListener getAlexaClickListener() {
        return v -> {
            if (hasSoundGroup) {
                selectSource(SourceType.ALEXA);
            } else {
                loadItemsForSource(SourceType.ALEXA);
            }
        };
    }

    /**
     * The coach request is sent only on the first toggle, when the stored flag is still unset.
     * Every toggle, including that first one, then applies the new checked state.
     */
    public CompoundButton.OnCheckedChangeListener getBluetoothCheckedListener() {
        return (check, isChecked) -> {
            if (!sourceControl.isSourceBluetoothCoachShown()) {
                sourceControl.setSourceBluetoothCoachShown();
                sourceTypeSubject.accept(SourceType.BLUETOOTH);
            }
            setSourceActive(SourceType.BLUETOOTH, isChecked);
        };
    }

    public CompoundButton.OnCheckedChangeListener getAuxCheckedListener() {
        return (check, isChecked) -> {
            // Reads soundGroup directly. A ConX master uses the CONX coach and its flag instead of
            // the AUX ones, and both cases still apply AUX.
            if (soundGroup.getMaster().getDeviceInfo().getModelName().equals("ConX")) {
                if (!sourceControl.isSourceConxCoachShown()) {
                    sourceControl.setSourceConxCoachShown();
                    sourceTypeSubject.accept(SourceType.CONX);
                }
            } else {
                if (!sourceControl.isSourceAuxinCoachShown()) {
                    sourceControl.setSourceAuxinCoachShown();
                    sourceTypeSubject.accept(SourceType.AUX);
                }
            }
            setSourceActive(SourceType.AUX, isChecked);
        };
    }

    public CompoundButton.OnCheckedChangeListener getCdCheckedListener() {
        return (check, isChecked) -> {
            if (!sourceControl.isSourceCdCoachShown()) {
                sourceControl.setSourceCdCoachShown();
                sourceTypeSubject.accept(SourceType.CD);
            }
            setSourceActive(SourceType.CD, isChecked);
        };
    }

    public View.OnClickListener getBrowseDevicesClickListener() {
        return views -> loadDevices();
    }

    public View.OnClickListener getNoneClickListener() {
        return views -> sourceSelectionSubject.accept(new Pair<>(SourceType.NONE, ""));
    }

    /**
     * Builds one list item per device from the last snapshot and moves to state 3, the same state
     * loadItemsForSource uses.
     */
    private void loadDevices() {
        listItems.clear();
        for (Device device : devices) {
            listItems.add(new SourceItem(device));
        }
        setState(3);
    }

    private void loadItemsForSource(SourceType type) {
        listItems.clear();
        for (SoundGroup group : soundGroups) {
            // Only ALEXA filters the groups. For example, with two groups and one extended master,
            // ALEXA lists one group and TUNE_IN lists both.
            if (!type.equals(SourceType.ALEXA) || DeviceSupport.isExtended(group.getMaster())) {
                listItems.add(new SourceItem(type, group));
            }
        }
        setState(3);
    }

    public void selectSoundGroup(SoundGroup soundGroup, SourceType type) {
        // Called when a group is picked from the list. A null group clears hasSoundGroup but still
        // runs selectSource before moving to state 4.
        this.soundGroup = soundGroup;
        hasSoundGroup = soundGroup != null;
        selectSource(type);
        setState(4);
    }

    private void selectSource(SourceType type) {
        setSourceActive(type, true);
    }

    /**
     * Dispatch order: AUX, then Bluetooth, then the radio bands, then TuneIn, Deezer and TIDAL,
     * then CD. Any other type, such as PLAYLIST or ALEXA, is emitted with the group name. Only
     * AUX, Bluetooth and CD use isChecked; the radio and streaming paths ignore it.
     */
    private void setSourceActive(SourceType type, boolean isChecked) {
        if (type.equals(SourceType.AUX)) {
            setAuxActive(isChecked);
        } else {
            if (type.equals(SourceType.BLUETOOTH)) {
                setBluetoothActive(isChecked);
            } else {
                if (type.equals(SourceType.FM) || type.equals(SourceType.DAB) || type.equals(SourceType.AM)) {
                    // Resets the primary flag before starting; startPlaySource sets it again once
                    // its request is subscribed.
                    setPrimaryVisible(false);
                    startPlaySource(type);
                } else {
                    if (type.equals(SourceType.TUNE_IN) || type.equals(SourceType.DEEZER) || type.equals(SourceType.TIDAL)) {
                        selectStreamingSource(type);
                    } else {
                        if (type.equals(SourceType.CD)) {
                            setCdActive(isChecked);
                        } else if (type.equals(SourceType.AUX)) {
                            setAuxActive(isChecked);
                        } else if (type.equals(SourceType.BLUETOOTH)) {
                            setBluetoothActive(isChecked);
                        } else {
                            // Hands the choice to getSourceSelection subscribers. For example,
                            // PLAYLIST with a group named Kitchen emits (PLAYLIST, "Kitchen").
                            sourceSelectionSubject.accept(new Pair<>(type, hasSoundGroup ? soundGroup.getName() : ""));
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void startPlaySource(SourceType type) {
        // Tapping the band that already plays sends nothing. currentSource changes only on
        // success, so a second tap while a request is pending sends another request.
        if (currentSource.equals(type)) {
            return;
        }
        // Builds the PlaySource from the type and the master's device info, so soundGroup must be
        // set here.
        sourceRepository.setPlaySource(soundGroup, SourceType.toPlaySource(type, soundGroup.getMaster().getDeviceInfo()))
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // setPrimaryVisible is true while the request runs and false after success or
                    // error.
                    setPrimaryVisible(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    setPrimaryVisible(false);
                    currentSource = type;
                    notifyChange();
                }, error -> {
                    setPrimaryVisible(false);
                    showError(error.getMessage());
                });
    }

    public Observable<SourceType> getSourceTypeChanges() {
        return sourceTypeSubject;
    }

    @SuppressLint("CheckResult")
    private void setBluetoothActive(boolean isChecked) {
        // Only turning on a mode that is already active is skipped. Turning off always sends a
        // request, and success then sets NONE.
        if (isChecked && currentSource.equals(SourceType.BLUETOOTH)) {
            return;
        }
        sourceRepository.setBluetoothMode(soundGroup, isChecked)
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    setPrimaryVisible(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    setPrimaryVisible(false);
                    if (isChecked) {
                        currentSource = SourceType.BLUETOOTH;
                    } else {
                        currentSource = SourceType.NONE;
                    }
                    notifyChange();
                }, error -> {
                    setPrimaryVisible(false);
                    showError(error.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    private void setAuxActive(boolean isChecked) {
        // Same guard as Bluetooth. For example, unchecking while currentSource is AUX sends
        // setAuxInput(false), and success sets NONE.
        if (isChecked && currentSource.equals(SourceType.AUX)) {
            return;
        }
        sourceRepository.setAuxInput(soundGroup, isChecked)
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    setPrimaryVisible(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    setPrimaryVisible(false);
                    if (isChecked) {
                        currentSource = SourceType.AUX;
                    } else {
                        currentSource = SourceType.NONE;
                    }
                    notifyChange();
                }, error -> {
                    setPrimaryVisible(false);
                    showError(error.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    private void setCdActive(boolean isChecked) {
        // Same guard and outcome as AUX, but for setCdInput and SourceType.CD.
        if (isChecked && currentSource.equals(SourceType.CD)) {
            return;
        }
        sourceRepository.setCdInput(soundGroup, isChecked)
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    setPrimaryVisible(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    setPrimaryVisible(false);
                    if (isChecked) {
                        currentSource = SourceType.CD;
                    } else {
                        currentSource = SourceType.NONE;
                    }
                    notifyChange();
                }, error -> {
                    setPrimaryVisible(false);
                    showError(error.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    public void selectDevice(Device device) {
        // Browses the device's root folder through loadingSingle(). A result is passed on only
        // when a group is selected, as SelectedDevice(group name, device UDN string, folder),
        // followed by state 4.
        deviceRepository.browseRoot(device)
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<MediaFolder>) folder -> {
                    if (soundGroup != null) {
                        deviceSelectionSubject.accept(new SelectedDevice(soundGroup.getName(),
                                device.getIdentity().getUdn().getIdentifierString(), folder));
                        setState(4);
                    } else {
                        // With no group, the unreachable message is shown with an empty name, and
                        // no device is emitted.
                        showError(String.format(getNavigator()
                                .getString(R.string.err_sound_groups_unreachable), ""));
                    }
                }, (Consumer<Throwable>) error -> showError(error.getMessage()));
    }

    private void selectStreamingSource(SourceType type) {
        // Does nothing without a group or for any type other than these three. TuneIn browses at
        // once, while Deezer and TIDAL first go through the credentials check in setServiceSource.
        if (soundGroup != null) {
            switch (type) {
                case TUNE_IN:
                    sourceRepository.browseTuneIn(soundGroup)
                            .compose(loadingSingle())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<MediaFolder>) folder -> sourceDetailsSubject.accept(Pair.create(soundGroup.getName(), folder)),
                                    (Consumer<Throwable>) Timber::e);
                    break;
                case DEEZER:
                    setServiceSource(ProtocolConstants.MusicService.DEEZER);
                    break;
                case TIDAL:
                    setServiceSource(ProtocolConstants.MusicService.TIDAL);
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void setServiceSource(ProtocolConstants.MusicService service) {
        if (soundGroup == null) {
            Timber.e("Soundgroup is null.");
            return;
        }
        // First asks whether the group holds credentials for the service. If it does, it browses
        // the service and emits (group name, folder) on getSourceDetails; if not, it opens the
        // login dialog.
        sourceRepository.hasCredentials(soundGroup, service)
                .compose(loadingSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) hasCredentials -> {
                    if (hasCredentials) {
                        sourceRepository.browseService(service, soundGroup)
                                .compose(loadingSingle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((Consumer<MediaFolder>) folder ->
                                        sourceDetailsSubject.accept(Pair.create(soundGroup.getName(), folder)),
                                        (Consumer<Throwable>) error -> showError(error.getMessage()));
                    } else {
                        getNotifier().showLoginDialog(new DialogHelper.LoginListener() {
                            @Override
                            public void onLogin(String user, String password) {
                                // A blank user or password sends nothing. Successful storage calls
                                // setServiceSource again, which re-checks the credentials before
                                // browsing, so the dialog reappears if the group still reports
                                // none.
                                if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
                                    sourceRepository.setCredentials(service, user, password)
                                            .compose(loadingCompletable())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(() -> setServiceSource(service),
                                                    error -> showError(error.getMessage()));
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling only resets the primary flag; nothing is emitted.
                                setPrimaryVisible(false);
                            }
                        }, null);
                    }
                }, (Consumer<Throwable>) error -> showError(error.getMessage()));
    }

    public ObservableList<SourceItem> getListItems() {
        return listItems;
    }

    public Observable<Pair<String, MediaFolder>> getSourceDetails() {
        return sourceDetailsSubject;
    }

    public Observable<String> getToastMessage() {
        return toastMessageSubject;
    }

    @SuppressLint("CheckResult")
    public void checkAvsAvailability() {
        // An unlock code skips the country check.
        if (avsSession.isAvsUnlockedByCode()) {
            availabilityChecked = true;
            toastMessageSubject.accept(soundGroup.getName());
            notifyPropertyChanged(8);
        } else {
            avsClient.isInSupportedCountry()
                    .doOnSubscribe(disposable -> {
                        addDisposable(disposable);
                        setPrimaryVisible(true);
                    })
                    .doAfterTerminate(() -> setPrimaryVisible(false))
                    .subscribe((Consumer<Boolean>) available -> {
                        // Only an available answer marks availability as checked. An error leaves the flag
                        // unchanged so the check can be run again.
                        if (available) {
                            availabilityChecked = true;
                            toastMessageSubject.accept(soundGroup.getName());
                        } else {
                            // The not-available text replaces the check prompt while
                            // availabilityChecked stays false, so getAvailabilityLabel shows it
                            // until a later selection resets the text.
                            availabilityText = getNavigator().getString(R.string.lbl_avs_not_available);
                            getNotifier().showMessage(getNavigator().getString(R.string.lbl_splash),
                                    getNavigator().getString(R.string.dialog_avs_not_available));
                        }
                        // Notifies the same property id as the unlock branch, after either answer.
                        notifyPropertyChanged(8);
                    }, (Consumer<Throwable>) error -> {
                        getNotifier().showToast(getNavigator().getString(R.string.toast_avs_availability_error));
                        Timber.e(error);
                    });
        }
    }

    // The source screen's binding (MainScreenBinding) reads the rows by number, in the layout's
    // order: the phone's playlists, artists and songs under the phone header (for a networked
    // group; without a group the library menu has them as tabs); Spotify, TuneIn, QQ Music, Deezer
    // and TIDAL (rows 14, 15, 1, 2, 3, marks 7, 8, 1, 2, 3; without a group shown where some group
    // can play them, and a row then lists those groups); Alexa (row 4, label 1); the radio header
    // (label 2); AM, FM and DAB (rows 5-7, marks 4-6); the Bluetooth, AUX (label 3) and CD
    // switches (rows 8-10); no source (row 11) and the media servers button.
    public int getTitleVisibility() {
        // Every numbered accessor below forwards unchanged to a named getter, so behaviour changes
        // belong in the named method.
        return getGroupVisibility();
    }

    public int getRowVisibility() {
        return getRepeatVisibility();
    }

    public int getIcon7Visibility() {
        return getSpotifyVisibility();
    }

    public int getIcon8Visibility() {
        return getTuneInVisibility();
    }

    public int getIcon1Visibility() {
        return getQqMusicVisibility();
    }

    public int getIcon2Visibility() {
        return getDeezerVisibility();
    }

    public int getIcon3Visibility() {
        return getTidalVisibility();
    }

    public int getRow4Visibility() {
        return getAvsVisibility();
    }

    public String getLabel1Text() {
        return getAvailabilityLabel();
    }

    public int getLabel2Visibility() {
        return getBassVisibility();
    }

    public int getRow5Visibility() {
        return getVolumeVisibility();
    }

    public int getIcon4Visibility() {
        return getAmVisibility();
    }

    public int getRow6Visibility() {
        return getMuteVisibility();
    }

    public int getIcon5Visibility() {
        return getFmVisibility();
    }

    public int getRow7Visibility() {
        return getPowerVisibility();
    }

    public int getIcon6Visibility() {
        return getDabVisibility();
    }

    public int getRow8Visibility() {
        return getSoundGroupVisibility();
    }
    public boolean isSwitch1Checked() {
        // Checked state follows currentSource. It flips only after a set call succeeds or a new
        // play source arrives, not when the switch is toggled.
        return isBluetoothSelected();
    }

    public int getRow9Visibility() {
        return getZoneVisibility();
    }

    public String getLabel3Text() {
        return getAuxLabel();
    }
    public boolean isSwitch2Checked() {
        return isAuxSelected();
    }

    public int getRow10Visibility() {
        return getSurroundVisibility();
    }

    public boolean isSwitch3Checked() {
        return isCdSelected();
    }

    public int getButtonVisibility() {
        return getGroupSelectedVisibility();
    }

    public View.OnClickListener getFooterClickListener() {
        // The footer runs the playlist action, and rows 12 and 13 run artists and songs.
        return getPlaylistClickListener();
    }

    public View.OnClickListener getRow12ClickListener() {
        return getArtistsClickListener();
    }

    public View.OnClickListener getRow13ClickListener() {
        return getSongsClickListener();
    }

    public View.OnClickListener getRow14ClickListener() {
        return getSpotifyClickListener();
    }

    public View.OnClickListener getRow15ClickListener() {
        return getTuneInClickListener();
    }

    public View.OnClickListener getRow1ClickListener() {
        return getQqMusicClickListener();
    }

    public View.OnClickListener getRow2ClickListener() {
        return getDeezerClickListener();
    }

    public View.OnClickListener getRow3ClickListener() {
        return getTidalClickListener();
    }

    public View.OnClickListener getRow4ClickListener() {
        return getAlexaClickListener();
    }

    public View.OnClickListener getRow5ClickListener() {
        return getAmClickListener();
    }

    public View.OnClickListener getRow6ClickListener() {
        return getFmClickListener();
    }

    public View.OnClickListener getRow7ClickListener() {
        return getDabClickListener();
    }

    public CompoundButton.OnCheckedChangeListener getSwitch1CheckedChangeListener() {
        // Each call returns a new listener from the named getter; the switch listeners keep no
        // state of their own.
        return getBluetoothCheckedListener();
    }

    public CompoundButton.OnCheckedChangeListener getSwitch2CheckedChangeListener() {
        return getAuxCheckedListener();
    }

    public CompoundButton.OnCheckedChangeListener getSwitch3CheckedChangeListener() {
        return getCdCheckedListener();
    }

    public View.OnClickListener getRow11ClickListener() {
        return getNoneClickListener();
    }

    public View.OnClickListener getButtonClickListener() {
        // Opens the media server list through loadDevices.
        return getBrowseDevicesClickListener();
    }

    /**
     * A public, mutable holder built only in selectDevice: the group name, the device UDN as a
     * string, and its root folder.
     */
    public static class SelectedDevice {
        public String name;
        public String udn;
        public MediaFolder folder;

        SelectedDevice(String name, String udn, MediaFolder folder) {
            this.name = name;
            this.udn = udn;
            this.folder = folder;
        }
    }
}
