/*
 * Drives the tutorial setup screens. Progress, titles, button texts and the visibility of the
 * navigation controls all follow from the current step, the step count, the chosen speaker and the
 * inherited expanded flag. Navigation taps are published as SetupStep values on a step relay and
 * name taps as the speaker's name on a name relay, for the hosting screen to act on. Setting the
 * speaker also stores it as the configuration model in the preferences, where later setup steps
 * read it.
 */
package com.syrerio.viewmodel.setup;

import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.playback.AppPreferences;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.view.activities.setup.TutorialSetupActivity;
import com.syrerio.ui.viewmodel.ExpandableViewModel;
import com.syrerio.events.Signal;

import javax.inject.Inject;

public class TutorialViewModel extends ExpandableViewModel {

    private PublishRelay<String> nameRelay;
    private PublishRelay<TutorialSetupActivity.SetupStep> stepRelay;

    private SpeakerModel speaker;
    private int currentStep;
    private int totalSteps;

    private final AppPreferences setupManager;

    @Inject
    public TutorialViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, AppPreferences setupManager) {
        super(resourceProvider, messageRelay);
        this.setupManager = setupManager;

        nameRelay = PublishRelay.create();
        stepRelay = PublishRelay.create();
    }

    public void setSpeaker(SpeakerModel speaker) {
        this.speaker = speaker;
        setupManager.setModelForConfiguration(speaker);
    }

    public String getProgressText() {
        // Shown one-based: step 0 of 5 formats as 1 and 5.
        return getNavigator().getString(R.string.lbl_progress, currentStep + 1, totalSteps);
    }

    @Override
    public String getDefaultText() {
        return speaker == null ? "" : speaker.getName();
    }

    public String getTitleText() {
        // The expanded flag puts the screen into its repeat state, which has its own title, button
        // and subtitle.
        return getNavigator().getString(expanded ? R.string.lbl_speaker_setup_repeat_title : R.string.lbl_speaker_setup_title);
    }

    public String getButtonText() {
        if (expanded) {
            return getNavigator().getString(R.string.btn_try_again);
        }
        // The two special speaker names get the network setup texts; every other name gets the
        // other variant.
        return getNavigator().getString(isModelOne() || isMusicSystem() ? R.string.btn_network_setup : R.string.btn_setup_light);
    }

    @Override
    public String getSubtitle() {
        if (expanded) {
            return getNavigator().getString(R.string.lbl_speaker_setup_repeat_more);
        }
        return getNavigator().getString(isModelOne() || isMusicSystem() ? R.string.lbl_speaker_setup_model_one_more : R.string.lbl_speaker_setup_model_others_more);
    }

    public Observable<String> getNameRelay() {
        return nameRelay;
    }

    public int getLastStepVisibility() {
        return isLastStep() ? View.VISIBLE : View.GONE;
    }

    private boolean isLastStep() {
        // Before setProgress both values are 0, so step 0 counts as first but not last.
        return currentStep == totalSteps - 1;
    }

    private boolean isFirstStep() {
        return currentStep == 0;
    }

    public int getProgressVisibility() {
        return expanded ? View.GONE : View.VISIBLE;
    }

    public int getPreviousVisibility() {
        // INVISIBLE keeps the buttons' space, so the layout does not shift between steps.
        return !isFirstStep() && !expanded ? View.VISIBLE : View.INVISIBLE;
    }

    public int getLoadingVisibility() {
        return expanded ? View.VISIBLE : View.GONE;
    }

    public int getNextVisibility() {
        return isLastStep() || expanded ? View.INVISIBLE : View.VISIBLE;
    }

    public View.OnClickListener getPreviousClickListener() {
        return b -> stepRelay.accept(TutorialSetupActivity.SetupStep.PREVIOUS);
    }

    public View.OnClickListener getNextClickListener() {
        return b -> stepRelay.accept(TutorialSetupActivity.SetupStep.NEXT);
    }

    @Override
    public View.OnClickListener onActionClick() {
        return b -> {
            if (expanded) {
                // In the repeat state the button restarts the steps and leaves that state;
                // otherwise it emits a Signal on the inherited actions relay.
                stepRelay.accept(TutorialSetupActivity.SetupStep.START);
                expanded = false;
                notifyChange();
            } else {
                actions.accept(new Signal());
            }
        };
    }

    /**
     * The about link switches to the "try again" state (the toggle's first click).
     */
    public View.OnClickListener getAboutClickListener() {
        return onToggleClick();
    }

    public View.OnClickListener getNameClickListener() {
        return b -> nameRelay.accept(getDefaultText());
    }

    public void setProgress(int step, int total) {
        this.currentStep = step;
        this.totalSteps = total;
        // notifyChange refreshes every bound getter, since the visibilities and the progress text
        // depend on the step.
        notifyChange();
    }

    public Observable<TutorialSetupActivity.SetupStep> getStepRelay(){
        return stepRelay;
    }

    private boolean isModelOne() {
        return speaker != null && "Model One Digital".equals(speaker.getName());
    }

    private boolean isMusicSystem() {
        return speaker != null && "Music System Home".equals(speaker.getName());
    }
}
