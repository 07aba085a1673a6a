/*
 * Tracks the speaker being set up until it appears on the home network. setSpeaker stores the name
 * to look for and the network named in the texts. onActivate starts a one-second interval,
 * observed on the main thread, that polls DeviceMonitor by name. The interval stops early when the
 * name turns up, or else after COUNTDOWN_SECONDS ticks. On completion, onCountdownEnd checks once
 * more, sets the failed state that switches every text, and emits the result on a relay that does
 * not replay.
 */
package com.syrerio.viewmodel.setup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Follows the speaker being set up from the moment it was sent to join the home network until it
 * turns up among the speakers DeviceMonitor finds there. It has COUNTDOWN_SECONDS for that; when
 * the count runs out first, the setup failed. Either way the result is emitted once.
 */
public class SpeakerConnectingViewModel extends BaseViewModel {

    /**
     * Also the number of interval ticks taken, so at one tick per second the wait lasts 90 seconds
     * at most.
     */
    private static final int COUNTDOWN_SECONDS = 90;

    private final AppPreferences speakerSetup;
    private final DeviceMonitor deviceMonitor;
    /**
     * A PublishRelay delivers the result only to subscribers present at emission, so the screen
     * has to subscribe before the countdown can end.
     */
    private PublishRelay<Boolean> resultRelay = PublishRelay.create();
    private Disposable countdown;

    /**
     * Hold their initial values until setSpeaker runs; findSpeaker compares device names with
     * speakerName.
     */
    private String speakerName = "";
    private String ssid = "";
    private int secondsLeft = COUNTDOWN_SECONDS;
    /**
     * Switches getMessage, getFooter and getCounterText between the progress texts and the failure
     * texts.
     */
    private boolean failed;

    @Inject
    public SpeakerConnectingViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay,
                                      AppPreferences setupManager, DeviceMonitor deviceMonitor) {
        super(resourceProvider, messageRelay);
        this.speakerSetup = setupManager;
        this.deviceMonitor = deviceMonitor;
    }

    /**
     * The name and network the speaker was sent (SpeakerNetworkViewModel's credentials relay).
     */
    public void setSpeaker(String name, String ssid) {
        this.speakerName = name;
        this.ssid = ssid;
        notifyPropertyChanged(3);
    }

    /**
     * Starts the countdown, or starts it again after a failure.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        // Disposing a running countdown first keeps two intervals from ticking at once and each
        // emitting a result.
        if (countdown != null) {
            countdown.dispose();
        }
        failed = false;
        secondsLeft = COUNTDOWN_SECONDS;
        // notifyChange refreshes every bound text, clearing any failure texts before the first
        // tick.
        notifyChange();
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(COUNTDOWN_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(tick -> findSpeaker() != null)
                .subscribe(tick -> {
                    // tick counts from 0, so the first tick gives 90 - 0 - 1 = 89 and the last
                    // tick, number 89, gives 0.
                    secondsLeft = COUNTDOWN_SECONDS - tick.intValue() - 1;
                    notifyPropertyChanged(62);
                }, Timber::e, this::onCountdownEnd);
        addDisposable(countdown);
    }

    private void onCountdownEnd() {
        // Looked up again because completion does not tell why the interval ended. A speaker that
        // turns up after the last poll still counts as success.
        failed = findSpeaker() == null;
        notifyChange();
        resultRelay.accept(!failed);
    }

    private Device2 findSpeaker() {
        // Linear scan by exact, case-sensitive name; if two devices share the name, the first
        // wins.
        for (Device2 device : deviceMonitor.getDevices()) {
            if (speakerName.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }

    /**
     * True once the speaker was found, false when the countdown ran out.
     */
    public Observable<Boolean> getResults() {
        return resultRelay;
    }

    public String getMessage() {
        // The failure text takes only the name, while the progress text takes the name and the
        // SSID.
        return failed ? getNavigator().getString(R.string.lbl_speaker_connecting_failed, speakerName)
                : getNavigator().getString(R.string.lbl_speaker_connecting, speakerName, ssid);
    }

    public String getFooter() {
        return failed ? getNavigator().getString(R.string.lbl_speaker_connecting_failed_more)
                : getNavigator().getString(R.string.lbl_speaker_connecting_more,
                        speakerSetup.getModelForConfiguration().getModel());
    }

    public String getAnimationAsset() {
        return getNavigator().getString(R.string.ae_setup_new_speaker);
    }

    public String getCounterText() {
        // Empty on failure, so no number is shown.
        return failed ? "" : String.valueOf(secondsLeft);
    }
}
