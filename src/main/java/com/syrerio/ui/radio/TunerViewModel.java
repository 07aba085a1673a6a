/*
 * Holds the tuner state shared by the AM and FM pages: one frequency in band units, the group it
 * belongs to, and whether that group is playing. bindGroup seeds the frequency at the band
 * minimum. Then a one-shot read and a live stream of the device's frequency feed
 * onFrequencyChanged, which only rounds and stores the values. User input from the step buttons
 * and the seek bar goes through setFrequency instead, which also clamps to the band and sends the
 * set command. Subclasses supply the commands, the label format, the band limits and the step
 * size.
 */
package com.syrerio.ui.radio;

import android.annotation.SuppressLint;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.RxSchedulers;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.luci.ProtocolConstants;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.UiUtils;
import com.syrerio.utils.ui.MessageRelay;
import timber.log.Timber;

public abstract class TunerViewModel extends BaseViewModel {

    /**
     * Protected so subclasses can build their band-specific frequency commands from it.
     */
    protected final SoundGroupController commands;

    private SoundGroup selectedGroup;

    /**
     * Zero until bindGroup runs. After that it tracks either the device's reports or the user's
     * last input.
     */
    private int frequency;
    private boolean playing;

    public TunerViewModel(ResourceProvider app,
                          MessageRelay messageRelay,
                          SoundGroupController controller) {
        super(app, messageRelay);

        this.commands = controller;
    }

    @SuppressLint("CheckResult")
    public void bindGroup(SoundGroup selectedGroup) {
        this.selectedGroup = selectedGroup;
        // Seeding with the minimum keeps getProgressFraction at 0 until the first device value
        // arrives.
        frequency = getMinValue(selectedGroup);

        // The stream and the one-shot read below both end in updateFrequency on the main thread,
        // so whichever reports last sets the shown value.
        observeMinFrequency(selectedGroup)
                .compose(RxSchedulers.subscribeOnIo())
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FrequencyUpdateConsumer(this), Timber::e);

        fetchMinFrequency(selectedGroup)
                .compose(RxSchedulers.singleSubscribeOnIo())
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FrequencySeekConsumer(this), Timber::e);

        // Init this group's play/pause state
        commands.observeSourceState(selectedGroup).compose(RxSchedulers.subscribeOnIo())
                .doOnSubscribe(this::addDisposable)
                .subscribe(this::onPlaybackStateChanged, Timber::e);
    }

    private void onPlaybackStateChanged(ProtocolConstants.PlaybackState state) {
        playing = state.equals(ProtocolConstants.PlaybackState.PLAYING);

        setPrimaryVisible(!(state.equals(ProtocolConstants.PlaybackState.PLAYING)
                || state.equals(ProtocolConstants.PlaybackState.PAUSED)
                || state.equals(ProtocolConstants.PlaybackState.STOPPED)));

        // Binding id of the playing state
        notifyPropertyChanged(136);
    }

    protected abstract Single<Short> fetchMinFrequency(SoundGroup selectedGroup);

    protected abstract Observable<Short> observeMinFrequency(SoundGroup selectedGroup);

    protected abstract Completable buildSetFrequencyCommand(SoundGroup selectedGroup, int value);

    protected abstract String formatFrequency(SoundGroup selectedGroup, int value);

    protected abstract int getMinValue(SoundGroup selectedGroup);

    protected abstract int getMaxValue(SoundGroup selectedGroup);

    protected abstract int getStepSize(SoundGroup selectedGroup);

    public View.OnClickListener getDecreaseClickListener() {
        return view -> {
            // Stepping works only while the group is playing. Because setFrequency clamps, at a
            // band edge the value stays the same and no command is sent. For example, on AM with
            // isNaRegion, from 530 a step down gives 520, and any rounded result below 530 is
            // raised back to 530.
            if (selectedGroup != null && playing) {
                setFrequency(frequency - getStepSize(selectedGroup));
                // Binding id of the progress fraction
                notifyPropertyChanged(59);
            }
        };
    }

    public View.OnClickListener getIncreaseClickListener() {
        return view -> {
            if (selectedGroup != null && playing) {
                setFrequency(frequency + getStepSize(selectedGroup));
                notifyPropertyChanged(59);
            }
        };
    }

    public View.OnLongClickListener getPreviousLongClickListener() {
        return view -> {
            if (selectedGroup != null && playing) {
                commands.controlPlayback(selectedGroup, ProtocolConstants.PlayerCommand.PREVIOUS)
                        .subscribe(() -> { }, Timber::e);
            }

            // Returning true consumes the long press, so the view's ordinary click does not also
            // fire. The press is consumed even when nothing is sent.
            return true;
        };
    }

    public View.OnLongClickListener getNextLongClickListener() {
        return view -> {
            if (selectedGroup != null && playing) {
                commands.controlPlayback(selectedGroup, ProtocolConstants.PlayerCommand.NEXT)
                        .subscribe(() -> { }, Timber::e);
            }

            return true;
        };
    }

    public String getFrequencyText() {
        if (selectedGroup != null) {
            return formatFrequency(selectedGroup, frequency);
        } else {
            return "";
        }
    }

    public float getProgressFraction() {
        if (selectedGroup != null) {
            // The float cast comes before the division, so the result is fractional. On AM with
            // isNaRegion at 1115 it gives (1115 - 530) / (1700 - 530) = 585 / 1170 = 0.5.
            return (float) (frequency - getMinValue(selectedGroup)) / (getMaxValue(selectedGroup) - getMinValue(selectedGroup));
        } else {
            return 0f;
        }
    }

    public void setProgressFraction(float progressFraction) {
        if (selectedGroup != null) {
            // The inverse of getProgressFraction. 0.5 on the same AM band gives (int)(0.5 * 1170)
            // + 530 = 1115, which setFrequency then rounds, clamps and sends.
            setFrequency((int) ( progressFraction * (getMaxValue(selectedGroup) - getMinValue(selectedGroup))) + getMinValue(selectedGroup));
        }
    }

    private void updateFrequency(int value) {
        if (selectedGroup != null) {
            // Device reports are rounded to the step but not clamped. No command is sent, so a
            // reported value is never sent back to the device.
            int newFrequency = UiUtils.roundUp(value, getStepSize(selectedGroup));

            // Bindings 59 and 38 refresh only when the rounded value actually changes.
            if (newFrequency != frequency) {
                frequency = newFrequency;

                // Binding ids of the progress fraction and the frequency label
                notifyPropertyChanged(59);
                notifyPropertyChanged(38);
            }
        }
    }

    private void setFrequency(int value) {
        if (selectedGroup != null) {
            // Rounding runs before the clamp, so a rounded value past either edge is pulled back
            // to that edge.
            int newFrequency = UiUtils.roundUp(value, getStepSize(selectedGroup));
            // A user change never leaves the band.
            newFrequency = Math.max(getMinValue(selectedGroup), Math.min(newFrequency, getMaxValue(selectedGroup)));

            if (newFrequency != frequency) {
                frequency = newFrequency;

                if (selectedGroup != null) {
                    // The command is subscribed on the calling thread, and a failure is only
                    // logged. frequency keeps the new value either way.
                    buildSetFrequencyCommand(selectedGroup, frequency)
                            .subscribe(() -> { }, Timber::e);
                }

                // Only 38 is refreshed here. The step listeners refresh 59 themselves after this
                // call.
                notifyPropertyChanged(38);
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    // The names the tuner bindings read: previous/next on the AM page, left/right, progress and
    // current on the FM page.
    public View.OnClickListener getPreviousClickListener() {
        return getDecreaseClickListener();
    }

    public View.OnClickListener getNextClickListener() {
        return getIncreaseClickListener();
    }

    public View.OnClickListener getOnLeftClick() {
        return getDecreaseClickListener();
    }

    public View.OnClickListener getOnRightClick() {
        return getIncreaseClickListener();
    }

    public View.OnLongClickListener getOnLeftLongClick() {
        return getPreviousLongClickListener();
    }

    public View.OnLongClickListener getOnRightLongClick() {
        return getNextLongClickListener();
    }

    public String getFrequencyAsString() {
        return getFrequencyText();
    }

    public float getProgress() {
        return getProgressFraction();
    }

    public void setProgress(float progress) {
        setProgressFraction(progress);
    }

    public boolean isCurrent() {
        return isPlaying();
    }

    /**
     * The package-private entry point for the two frequency consumers. It is final so subclasses
     * cannot intercept device reports.
     */
    final void onFrequencyChanged(int value) {
        updateFrequency(value);
    }
}
