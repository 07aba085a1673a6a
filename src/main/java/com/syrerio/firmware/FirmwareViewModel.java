/*
 * Backs a data-bound speaker detail screen: load resolves a speaker and its sound group, then
 * observeDevice subscribes to the controller's volume, channel, panel brightness, standby and AVS
 * metadata streams, storing each value in a field before raising a property change so the binding
 * re-reads the getters. Click listeners and setters send commands through SoundGroupController,
 * and many of them do nothing while a firmware update is running. The firmware section runs a
 * check, confirm, download and install sequence driven by boolean flags; onUpdateFinished ends it
 * by resetting those flags and marking the speaker updated. The getters after the binding comment
 * map the layout's names onto the earlier ones, and getOpenEvents and getUpdatingEvents expose
 * relays the screen can subscribe to.
 */
package com.syrerio.firmware;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.luci.ProtocolConstants;
import com.syrerio.protocol.luci.SpeakerConfig;
import com.syrerio.protocol.message.BatteryInformation;
import com.syrerio.ui.viewmodel.SpeakerListViewModel;
import com.syrerio.events.Signal;
import com.syrerio.events.PlayerEvent;
import com.syrerio.utils.DeviceSupport;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.UiUtils;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Relies on inherited helpers it does not define: findDeviceById, addDisposable, loadingSingle,
 * loadingCompletable, showError, getNavigator, getNotifier, setSecondaryVisible,
 * getSpeakerDrawable, getLayoutMode and the property-change methods.
 */
public class FirmwareViewModel extends SpeakerListViewModel {

    /**
     * Supplies the action stream returned by events(), and is handed to DeviceRefreshAction after
     * an ungroup completes.
     */
    private final ControlViewModel eventBus;

    /**
     * Also passed to the superclass; here it is used only to resolve the group by name in load.
     */
    private final SoundGroupRegistry groupRepository;

    /**
     * Every command sent to the speaker and every device stream goes through this controller.
     */
    private final SoundGroupController deviceService;

    /**
     * Receives a Signal each time joinGroup completes; the screen reads it through getOpenEvents.
     */
    private PublishRelay<Signal> eventsSubject = PublishRelay.create();

    /**
     * Carries values from setBalance and the two balance listeners into the sampled
     * setPanelBrightness pipeline. A PublishRelay delivers only to current subscribers, so values
     * pushed while that pipeline is not subscribed (unreachable speaker) are dropped.
     */
    private PublishRelay<Integer> volumeSubject = PublishRelay.create();

    /**
     * Emits true when startUpdate begins and false in onUpdateFinished.
     */
    private PublishRelay<Boolean> updatingSubject = PublishRelay.create();

    /**
     * Null when the lookup in load finds no group; the group-based visibilities are then GONE and
     * the refresh listener does nothing.
     */
    private SoundGroup group;

    /**
     * Null until load finds the id; the getters then fall back to "", "-" or null.
     */
    private Device2 device;

    /**
     * Battery information read once in load; observeDevice does not refresh it.
     */
    private BatteryInformation model;

    /**
     * Standby state, written by observeStandby and by the enable and disable listeners.
     */
    private boolean enabled;

    /**
     * True from startUpdate until onUpdateFinished; most commands and the install button are
     * blocked while it is set.
     */
    private boolean updating;

    /**
     * Set only in onUpdateFinished, so once an update has finished, the check and install buttons
     * stay hidden for the life of this object.
     */
    private boolean updated;

    /**
     * True when the last check returned a non-empty string from fetchFirmwareUrl.
     */
    private boolean versionFound;

    /**
     * True when the last check returned an empty string, which switches the button to its
     * reinstall label.
     */
    private boolean reinstallable;

    /**
     * Set by any install error; onUpdateFinished reads it to skip the success dialog.
     */
    private boolean timedOut;

    /**
     * Selects the writeAppMode and startGlobalUpdate path in startUpdate and the no-reboot success
     * message.
     */
    private boolean forceInstall;

    /**
     * True between the download subscription and the install subscription; getStatusText uses it
     * to choose the label.
     */
    private boolean downloading;

    /**
     * Whether the firmware section is open; it gates getInstallVisibility and getExpandVisibility.
     */
    private boolean expanded;

    /**
     * Last value delivered by fetchDeviceVolume; setVolume and applyVolume do not write it.
     */
    private int volume;

    /**
     * Panel brightness last reported by the speaker, or the value a balance listener has just
     * sent.
     */
    private int balance;

    /**
     * Progress fraction computed as value / 100, so an emitted 37 becomes 0.37.
     */
    private float progress;

    /**
     * Holds the string returned by fetchFirmwareUrl, which the update button shows in parentheses.
     */
    private String version;

    /**
     * Starts from device.getMode() in load and is replaced by each observeSpeakerConfig emission.
     */
    private SpeakerConfig channelMode;

    /**
     * Stays empty unless the speaker supports AVS and its metadata arrives; it is passed to
     * fetchFirmwareUrl and updateAvsFirmware.
     */
    private String latestVersion = "";

    @Inject
    public FirmwareViewModel(ResourceProvider navigator, MessageRelay notifier, ControlViewModel eventBus,
                             SoundGroupRegistry groupRepository, DeviceMonitor statusService,
                             SoundGroupController deviceService) {
        // The same registry goes to the superclass and into this class's own field.
        super(navigator, notifier, groupRepository, statusService);
        this.eventBus = eventBus;
        this.groupRepository = groupRepository;
        this.deviceService = deviceService;
    }

    /**
     * Passes the event bus action stream through unchanged; getEvents is only an alias.
     */
    public Observable<PlayerEvent> events() {
        return eventBus.actionStream();
    }

    public Observable<PlayerEvent> getEvents() {
        return events();
    }

    /**
     * The device field must be set before observeDevice runs, because that method reads the field
     * and returns at once when it is null. If no device matches the id, nothing is notified and no
     * streams start, but the group is still looked up, so group can be set while device is null.
     */
    public void load(String device, String groupName) {
        this.device = findDeviceById(device);
        if (this.device != null) {
            notifyPropertyChanged(169);
            notifyPropertyChanged(72);
            // Seeding the channel from the device lets the left, stereo and right labels render
            // before the first observeSpeakerConfig emission.
            channelMode = this.device.getMode();
            notifyStateChanged();
            model = this.device.getBatteryInfo();
            notifyPropertyChanged(164);
            notifyPropertyChanged(25);
            observeDevice();
        }
        group = groupRepository.findGroupByName(groupName);
    }

    @SuppressLint("CheckResult")
    private void observeDevice() {
        if (device == null) {
            return;
        }
        // Each subscription hands its Disposable to addDisposable when it subscribes. Results move
        // to the main thread before a field changes and its binding is notified.
        deviceService.fetchDeviceVolume(device)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    volume = value;
                    notifyPropertyChanged(170);
                }, error -> showError(error.getMessage()));
        deviceService.observeSpeakerConfig(device)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    channelMode = config;
                    notifyStateChanged();
                }, error -> showError(error.getMessage()));
        // Only reachable speakers get the brightness stream and the sender. sample forwards the
        // newest value in each 200 ms window: a drag through 10, 20 and 30 inside one window sends
        // only 30, and a window with no new value sends nothing.
        if (DeviceSupport.isReachable(device)) {
            deviceService.observePanelBrightness(device)
                    .doOnSubscribe(this::addDisposable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        balance = value;
                        notifyPropertyChanged(24);
                    }, error -> showError(error.getMessage()));
            // Throttle slider changes before sending them to the speaker
            volumeSubject.sample(200, TimeUnit.MILLISECONDS)
                    .flatMapCompletable(value -> deviceService.setPanelBrightness(device, value))
                    .doOnSubscribe(this::addDisposable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {}, error -> showError(error.getMessage()));
        }
        // A standby stream error shows no message; it only calls notifyChange, so the binding
        // re-reads every property.
        if (DeviceSupport.isSupported(device)) {
            deviceService.observeStandby(device)
                    .doOnSubscribe(this::addDisposable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(enabledValue -> {
                        enabled = enabledValue;
                        refreshStatus();
                    }, error -> notifyChange());
        }
        // For AVS speakers, latestVersion is taken from the metadata's locale id, and errors are
        // only logged. Other speakers reset it to empty.
        if (device.getModel().supportsAvs()) {
            deviceService.fetchAvsMetadata(device)
                    .compose(loadingSingle())
                    .doOnSubscribe(this::addDisposable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(metadata -> latestVersion = metadata.getLocaleSettings().getLocaleId(), Timber::e);
        } else {
            latestVersion = "";
        }
    }

    public int getGroupVisibility() {
        // Shown only when a group was found and the speaker reports itself as grouped.
        return (group != null && device != null && device.isInGroup()) ? View.VISIBLE : View.GONE;
    }

    public String getDeviceName() {
        return device == null ? "" : device.getModel().getName();
    }

    public Drawable getDeviceIcon() {
        return device == null ? null : getSpeakerDrawable(device.getModel().getName(), false);
    }

    public String getDeviceLabel() {
        return device == null ? "" : device.getName().trim();
    }

    public Drawable getDeviceImage() {
        // The utility returns -1 when there is no battery icon; the drawable is loaded only when
        // battery info exists and the resource is not -1.
        int battery = UiUtils.getBatteryIconRes(model);
        return (model != null && battery != -1) ? getNavigator().getDrawable(battery) : null;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int value) {
        // Ignored while updating; the level is sent but the volume field is left to the device
        // stream.
        if (!updating) {
            applyVolume(value);
        }
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int value) {
        // Unlike the left and right listeners, this does not update the balance field; the new
        // value arrives back through observePanelBrightness.
        if (!updating) {
            volumeSubject.accept(value);
        }
    }

    public int getCapabilityVisibility() {
        return (device == null || !device.getModel().hasCapabilities()) ? View.GONE : View.VISIBLE;
    }

    public View.OnClickListener getMuteListener() {
        // Sends level 0 through applyVolume; unlike setVolume, this path has no updating check.
        return view -> applyVolume(0);
    }

    public View.OnClickListener getMaxVolumeListener() {
        return view -> applyVolume(100);
    }

    public View.OnClickListener getLeftBalanceListener() {
        // Sends 0 and also sets the field at once, so the slider shows the new position before the
        // speaker reports it.
        return view -> {
            if (!updating) {
                volumeSubject.accept(0);
                balance = 0;
                notifyPropertyChanged(24);
            }
        };
    }

    public View.OnClickListener getRightBalanceListener() {
        return view -> {
            if (!updating) {
                volumeSubject.accept(100);
                balance = 100;
                notifyPropertyChanged(24);
            }
        };
    }

    public boolean isLeftChannel() {
        // When channelMode is null, all three channel checks return false and none of the labels
        // is selected.
        return channelMode != null && channelMode.getChannel().equals(SpeakerConfig.StereoChannel.LEFT);
    }

    public Typeface getLeftFont() {
        // The selected channel label uses the heavy font and the others use the book font; the
        // stereo and right getters follow the same rule.
        return getNavigator().getFont(isLeftChannel() ? R.font.avenir_heavy : R.font.avenir_book);
    }

    public boolean isStereo() {
        return channelMode != null && channelMode.getChannel().equals(SpeakerConfig.StereoChannel.STEREO);
    }

    public Typeface getStereoFont() {
        return getNavigator().getFont(isStereo() ? R.font.avenir_heavy : R.font.avenir_book);
    }

    public boolean isRightChannel() {
        return channelMode != null && channelMode.getChannel().equals(SpeakerConfig.StereoChannel.RIGHT);
    }

    public Typeface getRightFont() {
        return getNavigator().getFont(isRightChannel() ? R.font.avenir_heavy : R.font.avenir_book);
    }

    public View.OnClickListener getSetLeftListener() {
        return view -> {
            // The returned config is not stored; notifyStateChanged only re-reads channelMode,
            // which changes when observeSpeakerConfig emits.
            if (device != null && !updating) {
                deviceService.setStereoChannel(device, ProtocolConstants.ChannelCommand.SET_LEFT)
                        .compose(loadingSingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(config -> notifyStateChanged(), error -> showError(error.getMessage()));
            }
        };
    }

    public View.OnClickListener getSetStereoListener() {
        return view -> {
            if (device != null && !updating) {
                deviceService.setStereoChannel(device, ProtocolConstants.ChannelCommand.SET_STEREO)
                        .compose(loadingSingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(config -> notifyStateChanged(), error -> showError(error.getMessage()));
            }
        };
    }

    public View.OnClickListener getSetRightListener() {
        return view -> {
            if (device != null && !updating) {
                deviceService.setStereoChannel(device, ProtocolConstants.ChannelCommand.SET_RIGHT)
                        .compose(loadingSingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(config -> notifyStateChanged(), error -> showError(error.getMessage()));
            }
        };
    }

    public int getGroupedVisibility() {
        // Uses the same isSupported check that decides whether observeStandby is subscribed.
        return (device != null && DeviceSupport.isSupported(device)) ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getEnableListener() {
        return view -> {
            // The local flag changes only after setStandby completes, so a failed command leaves
            // the selected label unchanged.
            if (device != null && !updating) {
                deviceService.setStandby(device, true)
                        .compose(loadingCompletable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            enabled = true;
                            refreshStatus();
                        }, error -> showError(error.getMessage()));
            }
        };
    }

    public View.OnClickListener getDisableListener() {
        return view -> {
            if (device != null && !updating) {
                deviceService.setStandby(device, false)
                        .compose(loadingCompletable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            enabled = false;
                            refreshStatus();
                        }, error -> showError(error.getMessage()));
            }
        };
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Typeface getEnabledFont() {
        return getNavigator().getFont(isEnabled() ? R.font.avenir_heavy : R.font.avenir_book);
    }

    public boolean isDisabled() {
        // Always the negation of enabled, so exactly one of the two standby labels is heavy.
        return !enabled;
    }

    public Typeface getDisabledFont() {
        return getNavigator().getFont(isDisabled() ? R.font.avenir_heavy : R.font.avenir_book);
    }

    private void refreshStatus() {
        // The four standby-related bindings are re-read together after enabled changes.
        notifyPropertyChanged(96);
        notifyPropertyChanged(173);
        notifyPropertyChanged(95);
        notifyPropertyChanged(172);
    }

    public String getIpAddress() {
        // "-" is shown until a device is loaded.
        return device == null ? "-" : device.getAddress().getHostAddress();
    }

    public String getModelName() {
        return device == null ? "-" : device.getProduct().getName();
    }

    public int getUpdateVisibility() {
        // Mirrors getUpdateButtonVisibility except for isInGroup, so at most one of the ungroup
        // and join actions is visible; both require a group, no update running and a speaker
        // without AVS.
        return (group != null && device != null && device.isInGroup() && !updating
                && !device.getModel().supportsAvs()) ? View.VISIBLE : View.GONE;
    }

    public String getVersionString() {
        return device != null ? device.getFirmwareVersion().toString() : "-";
    }

    @SuppressLint("CheckResult")
    public View.OnClickListener getDefaultClickListener() {
        return v -> {};
    }

    public int getBackgroundResource() {
        // Blue unless a device is loaded and a check has found a version, in which case the
        // background is yellow.
        return device == null ? R.drawable.shape_rounded_blue_background :
                !versionFound ? R.drawable.shape_rounded_blue_background :
                R.drawable.shape_rounded_yellow_background;
    }

    public View.OnClickListener getRefreshListener() {
        return view -> {
            // Ungroups the whole group; the completion action is built from the event bus by
            // DeviceRefreshAction.
            if (group != null && !updating) {
                deviceService.ungroupSoundGroup(group)
                        .compose(loadingCompletable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DeviceRefreshAction.of(eventBus), error -> showError(error.getMessage()));
            }
        };
    }

    private void notifyUpdateButtons() {
        notifyPropertyChanged(67);
        notifyPropertyChanged(71);
    }

    private void notifyDownloadState() {
        notifyPropertyChanged(70);
        notifyPropertyChanged(69);
    }

    private void showTimeoutDialog() {
        // timedOut is set before the dialog is posted, so when doFinally later reaches
        // onUpdateFinished, the success dialog is skipped.
        timedOut = true;
        getNotifier().postPair(getNavigator().getString(R.string.dialog_firmware_update_title),
                getNavigator().getString(R.string.dialog_for_firmware_timeout));
    }

    private void onUpdateFinished() {
        // Runs from doFinally on the install or global-update stream, so it runs once per stream
        // whether that stream completes or fails. After the dialog choice every flag is reset and
        // updated is set, which hides the check and install buttons and makes the status read as
        // updated.
        notifyPropertyChanged(66);
        notifyDownloadState();
        updatingSubject.accept(false);
        // The error consumer runs before doFinally, so an error has already set timedOut and shown
        // the timeout dialog or the error; the success dialog is then skipped.
        if (!timedOut) {
            getNotifier().postPair(getNavigator().getString(R.string.dialog_firmware_update_title),
                    getNavigator().getString(forceInstall
                            ? R.string.dialog_for_firmware_updated_no_reboot
                            : R.string.dialog_for_firmware_updated));
        }
        timedOut = false;
        forceInstall = false;
        reinstallable = false;
        versionFound = false;
        updating = false;
        updated = true;
    }

    public int getInstallVisibility() {
        // Visible only when the section is expanded, the model allows updates, and no update is
        // running or finished.
        return (device == null || device.getModel().isUpdateDisabled() || updating || updated ||
                !expanded) ? View.GONE : View.VISIBLE;
    }

    public int getCheckVisibility() {
        // Hidden whenever the install button is visible, so the two never show together; both can
        // be hidden.
        return (device == null || device.getModel().isUpdateDisabled() || getInstallVisibility()
                == View.VISIBLE || updated) ? View.GONE : View.VISIBLE;
    }

    public String getStatusText() {
        // downloading takes precedence over updated, so the label reads downloading, then updated,
        // then installing.
        return getNavigator().getString(downloading ? R.string.lbl_firmware_downloading : updated
                ? R.string.lbl_firmware_updated : R.string.lbl_firmware_installing);
    }

    public float getProgressValue() {
        return progress;
    }

    public SpannableString getUpdateButtonText() {
        // With version "abc", the text is "(abc)" and the size span covers indices 0 to 5, so only
        // the parenthesized line below the update title is resized.
        if (versionFound) {
            String text = "(" + version + ")";
            SpannableString title = new SpannableString(getNavigator().getString(
                    R.string.btn_firmware_update));
            SpannableString description = new SpannableString(text);
            description.setSpan(new AbsoluteSizeSpan(getNavigator()
                    .getDimensionPixelSize(R.dimen.firmware_version)), 0, text.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return new SpannableString(TextUtils.concat(title, "\n", description));
        } else if (reinstallable) {
            return new SpannableString(getNavigator().getString(R.string.btn_firmware_reinstall));
        } else {
            return new SpannableString(getNavigator().getString(R.string.btn_firmware_check));
        }
    }

    public View.OnClickListener getUpdateListener() {
        return view -> {
            // Once a check has found something, a click asks for confirmation and, on yes, calls
            // startUpdate. A reinstall (nothing found, no force) uses the reinstall wording.
            if (versionFound || reinstallable || forceInstall) {
                if (!updating) {
                    getNotifier().postNestedPair(getNavigator().getString(!versionFound
                            && !forceInstall ? R.string.dialog_firmware_reinstall_confirm :
                            R.string.dialog_firmware_update_confirm), result -> {
                        if (result) {
                            startUpdate();
                        }
                    });
                }
            } else {
                // Otherwise a click runs a check. For a result of "abc", versionFound becomes true
                // and reinstallable false. An empty result makes reinstallable true and shows the
                // "firmware recent" message, and the next click offers a reinstall.
                deviceService.fetchFirmwareUrl(device, device.getModel().supportsAvs(), latestVersion)
                        .compose(loadingSingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(url -> {
                            versionFound = !url.isEmpty();
                            reinstallable = !versionFound;
                            forceInstall = false;
                            version = url;
                            if (!versionFound && !forceInstall) {
                                showError(getNavigator().getString(R.string.lbl_firmware_recent));
                            }
                            notifyPropertyChanged(66);
                        }, error -> showError(error.getMessage()));
            }
        };
    }

    @SuppressLint("CheckResult")
    private void startUpdate() {
        // The relay, flags and progress are reset before any stream starts, so the UI locks and
        // the bar starts at zero.
        updatingSubject.accept(true);
        updating = true;
        timedOut = false;
        progress = 0;
        setSecondaryVisible(false);
        notifyUpdateButtons();
        // In this branch writeAppMode and the progress stream are subscribed side by side, not
        // chained, and only the progress stream ends the update.
        if (forceInstall) {
            deviceService.writeAppMode(device)
                    .compose(loadingCompletable())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {}, error -> showError(error.getMessage()));
            createProgressStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        progress = ((float) value) / 100f;
                        notifyPropertyChanged(68);
                    }, error -> showError(error.getMessage()));
        } else {
            // Download first, then follow the install progress once the download ends
            deviceService.observeFirmwareDownload(device)
                    .doOnSubscribe(disposable -> {
                        addDisposable(disposable);
                        downloading = true;
                        notifyDownloadState();
                    })
                    .doOnTerminate(() -> {
                        // doOnTerminate runs on both completion and error of the download, so
                        // install tracking starts even after a failed download; the nested
                        // subscription registers its own Disposable.
                        progress = 0f;
                        notifyPropertyChanged(68);
                        deviceService.observeFirmwareUpdate(device)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> {
                                    addDisposable(disposable);
                                    downloading = false;
                                    notifyDownloadState();
                                })
                                .doFinally(this::onUpdateFinished)
                                .subscribe(value -> {
                                    progress = ((float) value) / 100f;
                                    notifyPropertyChanged(68);
                                }, error -> {
                                    // A timeout shows the timeout dialog; any other error sets
                                    // timedOut directly, and both cases keep onUpdateFinished from
                                    // posting the success dialog.
                                    if (error instanceof TimeoutException) {
                                        showTimeoutDialog();
                                    } else {
                                        timedOut = true;
                                        showError(error.getMessage());
                                    }
                                    Timber.e(error);
                                });
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        progress = ((float) value) / 100f;
                        notifyPropertyChanged(68);
                    }, error -> {
                        // Download errors other than a timeout are only logged; the install stream
                        // still starts through doOnTerminate.
                        if (error instanceof TimeoutException) {
                            showTimeoutDialog();
                        }
                        Timber.e(error);
                    });
            // Subscribed right after the download observer, so the request runs alongside it; a
            // successful completion does nothing.
            deviceService.updateAvsFirmware(device, device.getModel().supportsAvs(), latestVersion)
                    .doOnSubscribe(this::addDisposable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {}, error -> showError(error.getMessage()));
        }
    }

    @SuppressLint("CheckResult")
    private Observable<Integer> createProgressStream() {
        // Marks downloading false on subscribe and finishes the update through onUpdateFinished on
        // termination. Work is subscribed on the io scheduler, and the caller moves results to the
        // main thread.
        return deviceService.startGlobalUpdate(device, 45)
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    downloading = false;
                    notifyDownloadState();
                })
                .doFinally(this::onUpdateFinished)
                .doOnSubscribe(this::addDisposable)
                .subscribeOn(Schedulers.io());
    }

    public int getProgressVisibility() {
        // The progress bar shows only while updating is set.
        return updating ? View.VISIBLE : View.GONE;
    }

    public boolean isUpdating() {
        return updating;
    }

    public int getUpdateButtonVisibility() {
        // Shown only for a speaker that is not grouped, with the same group, update and AVS
        // conditions as getUpdateVisibility.
        return (group != null && device != null && !device.isInGroup() && !updating
                && !device.getModel().supportsAvs()) ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getOpenListener() {
        return view -> {
            if (device != null) {
                // On success, a Signal is emitted to getOpenEvents subscribers; failures show the
                // error message.
                deviceService.joinGroup(group, device)
                        .compose(loadingCompletable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> eventsSubject.accept(new Signal()),
                                error -> showError(error.getMessage()));
            }
        };
    }

    @SuppressLint("CheckResult")
    private void applyVolume(int value) {
        // Sends the level and ignores completion; the volume field is not changed here.
        deviceService.setDeviceVolume(device, value)
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {}, error -> showError(error.getMessage()));
    }

    private void notifyStateChanged() {
        // The six channel-label bindings are re-read after channelMode changes or a channel
        // command completes.
        notifyPropertyChanged(88);
        notifyPropertyChanged(89);
        notifyPropertyChanged(92);
        notifyPropertyChanged(93);
        notifyPropertyChanged(90);
        notifyPropertyChanged(91);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // notifyChange re-reads every binding, because expanded affects both the content
        // visibility and the install button.
        notifyChange();
    }

    public int getExpandVisibility() {
        return expanded ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getToggleListener() {
        // Flips the section each time it is clicked.
        return view -> setExpanded(!expanded);
    }

    public Observable<Signal> getOpenEvents() {
        // Exposed as the relay itself, so every subscriber sees each join Signal emitted after it
        // subscribed.
        return eventsSubject;
    }

    public Observable<Boolean> getUpdatingEvents() {
        // Emits true when an update starts and false when it finishes.
        return updatingSubject;
    }

    // The names the speaker detail binding reads: the header shows the speaker image and battery,
    // the IP address and model, and a lock while grouped; the icons around the volume bar mute and
    // turn it up, those around the balance bar set it fully left or right; the labels choose
    // left, stereo or right, and standby on or off; the toggle row opens the firmware section,
    // whose button checks, updates or reinstalls; the two action buttons ungroup and join.

    public Drawable getBatteryDrawable() {
        // The binding's battery slot shows the model icon, and its power slot shows the battery
        // drawable.
        return getDeviceIcon();
    }

    public Drawable getPowerDrawable() {
        return getDeviceImage();
    }

    public String getIpValueText() {
        return getIpAddress();
    }

    public String getTimeText() {
        return getModelName();
    }

    public int getLockVisibility() {
        return getGroupVisibility();
    }

    public String getName() {
        return getDeviceLabel();
    }

    public String getAddress() {
        // The address slot shows the firmware version string.
        return getVersionString();
    }

    public String getSendLabelText() {
        return getDeviceName();
    }

    public int getSendLabelLayoutOrder() {
        // Returns the inherited layout mode unchanged.
        return getLayoutMode();
    }

    public View.OnClickListener getSendClickListener() {
        return getDefaultClickListener();
    }

    public View.OnClickListener getWifiClickListener() {
        return getMuteListener();
    }

    public View.OnClickListener getSignalClickListener() {
        return getMaxVolumeListener();
    }

    public int getBrightness() {
        // The brightness slider reads and writes the balance field and its sampled relay.
        return getBalance();
    }

    public void setBrightness(int value) {
        setBalance(value);
    }

    /** The panel brightness slider, offered where the balance pipeline sends it (a Model CD). */
    public int getBrightnessVisibility() {
        // Uses the same reachability check that decides whether observeDevice subscribes the
        // brightness pipeline.
        return (device != null && DeviceSupport.isReachable(device)) ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getModeIconClickListener() {
        return getLeftBalanceListener();
    }

    public View.OnClickListener getAlertClickListener() {
        return getRightBalanceListener();
    }

    public boolean isStatusSelected() {
        return isLeftChannel();
    }

    public Typeface getStatusTypeface() {
        return getLeftFont();
    }

    public View.OnClickListener getStatusClickListener() {
        return getSetLeftListener();
    }

    public boolean isBrightnessSelected() {
        return isStereo();
    }

    public Typeface getBrightnessTypeface() {
        return getStereoFont();
    }

    public View.OnClickListener getBrightnessClickListener() {
        return getSetStereoListener();
    }

    public boolean isFirmwareSelected() {
        return isRightChannel();
    }

    public Typeface getFirmwareTypeface() {
        return getRightFont();
    }

    public View.OnClickListener getFirmwareClickListener() {
        return getSetRightListener();
    }

    public int getInfoVisibility() {
        return getGroupedVisibility();
    }

    public boolean isModeSelected() {
        return isEnabled();
    }

    public Typeface getModeTypeface() {
        return getEnabledFont();
    }

    public View.OnClickListener getModeClickListener() {
        return getEnableListener();
    }

    public boolean isInfoSelected() {
        return isDisabled();
    }

    public Typeface getInfoTypeface() {
        return getDisabledFont();
    }

    public View.OnClickListener getInfoClickListener() {
        return getDisableListener();
    }

    public View.OnClickListener getRefreshClickListener() {
        return getToggleListener();
    }

    public int getContentVisibility() {
        return getExpandVisibility();
    }

    public int getRootLayoutVisibility() {
        // The root layout follows the check button's visibility, and the apply button follows the
        // install button.
        return getCheckVisibility();
    }

    public int getApplyButtonVisibility() {
        return getInstallVisibility();
    }

    public SpannableString getApplyButtonText() {
        return getUpdateButtonText();
    }

    public View.OnClickListener getApplyClickListener() {
        return getUpdateListener();
    }

    public float getGuidelinePercent() {
        // Used as a guideline percent; an emitted 45 is stored as 0.45 and positions the guideline
        // at that fraction.
        return getProgressValue();
    }

    public int getOutputVisibility() {
        return getProgressVisibility();
    }

    public String getOutputText() {
        return getStatusText();
    }

    public int getActionVisibility() {
        // The primary action ungroups and the secondary action joins, each with its matching
        // visibility.
        return getUpdateVisibility();
    }

    public View.OnClickListener getActionClickListener() {
        return getRefreshListener();
    }

    public int getSecondaryActionVisibility() {
        return getUpdateButtonVisibility();
    }

    public View.OnClickListener getSecondaryActionClickListener() {
        return getOpenListener();
    }
}
