/*
 * Drives voice-assistant activation and firmware install for the master device of one sound group.
 * loadSoundGroup finds the group and sets an ActivationState from the model's support and a token
 * check, and each change of state goes out through a BehaviorRelay. The click listeners fetch
 * metadata, sign out, cancel or skip, and report back through relays the screen observes. An
 * install runs two streams at once: a polled pair of download and update percentages that drives
 * progress and the closing dialog, and the locale-plus-firmware request whose completion sets
 * installing. The progress subscription is held apart so that unbinding keeps it running.
 */
package com.syrerio.viewmodel;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.View;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.avs.AuthCodeRequest;
import com.syrerio.protocol.avs.AvsDeviceMetadata;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.StringHolder;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.Signal;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import timber.log.Timber;

public class AlexaSetupViewModel extends BaseViewModel {
    /**
     * Carries the metadata fetched by the login click, for the screen to navigate with.
     */
    private Relay<AvsDeviceMetadata> navigationRelay = PublishRelay.create();
    private Relay<Signal> confirmRelay = PublishRelay.create();
    private Relay<Signal> cancelRelay = PublishRelay.create();
    /**
     * A BehaviorRelay replays the latest state, so a screen that subscribes after loadSoundGroup
     * still receives it.
     */
    private Relay<ActivationState> stateRelay = BehaviorRelay.create();
    /**
     * This is also a BehaviorRelay, so a finish signal that was already emitted is replayed to
     * observers that subscribe later.
     */
    private Relay<Signal> finishRelay = BehaviorRelay.create();

    private SoundGroup soundGroup;
    private SoundGroupController useCase;
    private SoundGroupRegistry soundGroupRepo;

    private StringHolder preferences;
    private ActivationState state;
    /**
     * True only between the firmware request completing and the progress stream ending.
     */
    private boolean installing;
    private boolean downloading;
    private boolean updated;
    private boolean timedOut;
    /**
     * Holds a fraction from 0 to 1 of whichever percentage is current, download or update.
     */
    private float progress;
    private boolean loggedIn;
    /**
     * Kept outside addDisposable so that onUnbind, which clears only the base disposables, leaves
     * the stream running.
     */
    private Disposable firmwareProgress;

    @Inject
    public AlexaSetupViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, SoundGroupController useCase,
                               SoundGroupRegistry soundGroupRegistry, StringHolder preferences) {
        super(resourceProvider, messageRelay);

        this.useCase = useCase;
        this.soundGroupRepo = soundGroupRegistry;
        this.preferences = preferences;
    }

    @SuppressLint("CheckResult")
    public void loadSoundGroup(String soundGroupId) {
        // findSoundGroup may return null; in that case nothing is loaded and the state stays as it
        // was.
        soundGroup = soundGroupRepo.findSoundGroup(soundGroupId);
        if (soundGroup != null) {
            Device2 avs = soundGroup.getMaster();

            if (avs.getModel().hasAvsSupport()) {
                // A token maps to ACTIVE_WITH_LOGIN and no token to ACTIVE_WITHOUT_LOGIN; an error
                // is only logged and leaves the state unchanged.
                useCase.hasAlexaToken(avs)
                        .doOnSubscribe(this::addDisposable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Boolean>) hasToken -> {
                            setState(hasToken ? ActivationState.ACTIVE_WITH_LOGIN : ActivationState.ACTIVE_WITHOUT_LOGIN);
                        }, (Consumer<Throwable>) Timber::e);
            } else
                setState(ActivationState.INACTIVE);
        }
    }

    /*
      Emits the current state once after a delay, then completes.
     */
    public Observable<ActivationState> getActivationStateWithDelay() {
        // The state is read when the timer fires, not when this is called, so a state set during
        // the 2.5 seconds is the one emitted.
        return Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .flatMap(time -> {
                    return Observable.create(emitter -> {
                        if (state == null)
                            emitter.onNext(ActivationState.UNKNOWN);
                        else
                            emitter.onNext(state);

                        emitter.onComplete();
                    });
                });
    }

    public void setState(ActivationState value) {
        // value must not be null, since equals is called on it; repeating the current state emits
        // nothing, so ACTIVE_WITH_LOGIN set twice gives one emission.
        if (!value.equals(state)) {
            // Only ACTIVE_WITH_LOGIN sets loggedIn; every other state clears it.
            loggedIn = value.equals(ActivationState.ACTIVE_WITH_LOGIN);
            state = value;

            stateRelay.accept(state);
        }
    }

    @SuppressLint("CheckResult")
    public void activate(AuthCodeRequest request) {
        if (soundGroup != null) {
            // There is no observeOn here, so setState runs on whatever thread the request
            // completes on; errors are only logged.
            useCase.requestAvsAuthCode(soundGroup.getMaster(), request)
                    .doOnSubscribe(this::addDisposable)
                    .subscribe(() -> setState(ActivationState.ACTIVE_WITH_LOGIN), Timber::e);
        }
    }

    public View.OnClickListener getLoginClickListener() {
        return view -> {
            if (soundGroup != null) {
                // The fetched metadata is forwarded unchanged through navigationRelay; errors are
                // only logged.
                useCase.fetchAvsMetadata(soundGroup.getMaster())
                        .doOnSubscribe(this::addDisposable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<AvsDeviceMetadata>) data -> navigationRelay.accept(data), (Consumer<Throwable>) Timber::e);
            }
        };
    }

    public View.OnClickListener getLogoutClickListener() {
        return view -> {
            if (soundGroup != null) {
                // The confirm signal fires when sign-out completes, before the hop to the main
                // thread and the switch to ACTIVE_WITHOUT_LOGIN.
                useCase.signOutAvs(soundGroup.getMaster())
                        .andThen(Completable.fromAction(() -> confirmRelay.accept(new Signal())))
                        .doOnSubscribe(this::addDisposable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> setState(ActivationState.ACTIVE_WITHOUT_LOGIN), Timber::e);
            }
        };
    }

    public View.OnClickListener getCancelClickListener() {
        // Cancel and dismiss emit on the same relay, so observers cannot tell them apart.
        return view -> cancelRelay.accept(new Signal());
    }

    public void confirmInstall(String locationId) {
        // installing turns true only once the firmware request completes, so repeat confirmations
        // are ignored from then on.
        if (!installing)
            getNotifier().showConfirmation(getResourceProvider().getString(R.string.dialog_avs_install_confirm), value -> {
                if (value) installAvs(true, locationId);
            });
    }

    public View.OnClickListener getSkipClickListener() {
        return view -> {
            if (!installing)
                getNotifier().showConfirmation(getResourceProvider().getString(R.string.dialog_no_avs_install_confirm), value -> {
                    // Skipping installs with installed set to false and the fixed location
                    // "NoAVS", after its own confirmation.
                    if (value) installAvs(false, "NoAVS");
                });
        };
    }

    public View.OnClickListener getDismissClickListener() {
        return view -> cancelRelay.accept(new Signal());
    }

    @SuppressLint("CheckResult")
    private void installAvs(boolean installed, String locationId) {
        // soundGroup is used without a null check, so a group must have been loaded first.
        Device2 device = soundGroup.getMaster();

        // The flags are reset so that the progress text and the end dialogs reflect only this run.
        updated = false;
        installing = false;
        downloading = false;
        timedOut = false;
        progress = 0;

        // combineLatest emits once both percentage streams have emitted, then again on each new
        // value from either, always pairing (download, update).
        Observable.combineLatest(useCase.observeFirmwareDownload(device),
                useCase.observeFirmwareUpdate(device), (download, update) -> {
                    return Pair.create(download, update);
                })
                .doOnSubscribe(action -> {
                    // This sits above repeatWhen and retry, so it runs on every resubscription and
                    // each poll marks downloading again; only the skip path also calls
                    // setPrimaryVisible(true).
                    downloading = true;
                    if (!installed) setPrimaryVisible(true);
                    notifyChange();
                })
                .repeatWhen(completed -> completed.delay(1L, TimeUnit.SECONDS))
                .retry(5L)
                .takeUntil(progressPair ->  progressPair.second >= 100) // terminate when update progress is complete
                .doOnSubscribe(disposable -> firmwareProgress = disposable)
                .doFinally(this::onFirmwareUpdated)
                .subscribe(progressPair -> {
                    int download = progressPair.first;
                    int update = progressPair.second;

                    // An update value of 0 means still downloading: (40, 0) gives downloading with
                    // progress 0.4, and (100, 25) gives installing with 0.25.
                    downloading = progressPair.second == 0;
                    progress = ((float) (downloading ? progressPair.first : progressPair.second)) / 100f;
                    notifyChange();

                    Timber.i("combineLatest PROGRESS" + String.format("download %s update %s", download, update));
                }, throwable -> {
                    // A timeout shows its dialog and any other error its message; both set
                    // timedOut, which suppresses the success dialog in onFirmwareUpdated.
                    if (throwable instanceof TimeoutException) {
                        onFirmwareTimeout();
                    } else {
                        timedOut = true;
                        showError(throwable.getMessage());
                    }
                    Timber.e(throwable);
                });

        // install firmware
        useCase.setAvsLocale(device, locationId)
                .andThen(useCase.updateAvsFirmware(device, installed, locationId))
                .doOnSubscribe(this::addDisposable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    installing = true;
                    notifyChange();
                }, throwable ->
                        showError(throwable.getMessage()));
    }

    // The state fragments share this model and unbind it on every swap; the install's progress
    // stream is released with the screen alone.
    @Override
    public void onUnbind() {
        // Calls the base version directly, bypassing the override below.
        super.clearDisposables();
    }

    @Override
    public void clearDisposables() {
        super.clearDisposables();
        // firmwareProgress stays null until an install has subscribed.
        if (firmwareProgress != null) firmwareProgress.dispose();
    }

    /**
     * If the progress stream failed first, timedOut suppresses the success dialog and is then
     * cleared for the next run.
     */
    private void onFirmwareUpdated() {
        // This also runs after the error handler, so updated ends true even after a timeout, and
        // isCompleted then reports true.
        installing = false;
        updated = true;
        setPrimaryVisible(false);
        notifyChange();

        if (!timedOut) getNotifier().showDialog(getResourceProvider().getString(R.string.dialog_firmware_update_title),
                getResourceProvider().getString(R.string.dialog_for_firmware_updated), () -> finishRelay.accept(new Signal()));
        timedOut = false;
    }

    private void onFirmwareTimeout() {
        // Set first so that the onFirmwareUpdated call that follows skips its success dialog,
        // leaving only the timeout dialog.
        timedOut = true;

        installing = false;
        downloading = false;
        updated = false;
        notifyChange();

        getNotifier().showDialog(getResourceProvider().getString(R.string.dialog_firmware_update_title),
                getResourceProvider().getString(R.string.dialog_for_firmware_timeout), () -> finishRelay.accept(new Signal()));
    }

    public String getTitleText() {
        return getResourceProvider().getString(installing ? R.string.lbl_deactivating_alexa : R.string.lbl_some_of_the_many_things);
    }

    public String getDeactivateButtonText() {
        return getResourceProvider().getString(R.string.btn_deactivate_alexa);
    }

    public Observable<AvsDeviceMetadata> getNavigationObservable() {
        return navigationRelay;
    }

    public Observable<Signal> getConfirmObservable() {
        return confirmRelay;
    }

    public Observable<Signal> getCancelObservable() {
        return cancelRelay;
    }

    public Observable<ActivationState> getActivationStates() {
        return stateRelay;
    }

    public Observable<Signal> getFinishObservable() {
        return finishRelay;
    }

    public float getProgress() {
        return progress;
    }

    public String getProgressText() {
        // The order of precedence is downloading, then updated, then the installing label, which
        // is also the text shown before any install.
        return getResourceProvider().getString(downloading ? R.string.lbl_firmware_downloading :
                                        updated ? R.string.lbl_firmware_updated : R.string.lbl_firmware_installing);
    }

    public boolean isActive() {
        // state is null until setState first runs, so call this only after a state is set;
        // INACTIVE and UNKNOWN give false.
        return state.equals(ActivationState.ACTIVE_WITH_LOGIN) ||
               state.equals(ActivationState.ACTIVE_WITHOUT_LOGIN) ||
               state.equals(ActivationState.ACTIVE_WITHOUT_LOGIN_SKIPPED);
    }

    public boolean isInstalling() {
        return installing;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    // The names the voice-assistant screens use for the members above.

    public void setSoundGroupName(String soundGroupName) {
        // The argument is passed on as the id for findSoundGroup.
        loadSoundGroup(soundGroupName);
    }

    public void setLoading(boolean loading) {
        setPrimaryVisible(loading);
    }

    public void activate(ActivationState value) {
        // Goes through setState, so a repeated value emits nothing.
        setState(value);
    }

    /** Signing out is the things-to-try screen's action, offered while signed in. */
    public View.OnClickListener getInstallClickListener() {
        return getLogoutClickListener();
    }

    public boolean isActionAvailable() {
        return isLoggedIn();
    }

    /** The firmware install has ended. */
    public boolean isCompleted() {
        return updated;
    }

    /**
     * UNKNOWN comes only from getActivationStateWithDelay when no state is set; no method here
     * sets ACTIVE_WITHOUT_LOGIN_SKIPPED but setState, which the skip menu reaches through activate.
     */
    public enum ActivationState {
        INACTIVE, ACTIVE_WITH_LOGIN, ACTIVE_WITHOUT_LOGIN, ACTIVE_WITHOUT_LOGIN_SKIPPED, UNKNOWN
    }
}
