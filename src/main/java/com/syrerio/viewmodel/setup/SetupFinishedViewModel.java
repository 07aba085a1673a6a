/*
 * Backs the screen shown when speaker setup has finished: it names the configured model and lets
 * the user leave. The model name is read once, at construction, from the stored setup preferences.
 * Both bound buttons clear the stored setup state and then emit a Signal on a relay the screen
 * observes.
 */
package com.syrerio.viewmodel.setup;

import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.playback.AppPreferences;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.ExpandableViewModel;
import com.syrerio.events.Signal;

import javax.inject.Inject;

public class SetupFinishedViewModel extends ExpandableViewModel {

    private PublishRelay<Signal> finishedRelay;

    private String modelName;

    private final AppPreferences appPreferences;

    @Inject
    public SetupFinishedViewModel(ResourceProvider resourceProvider,
                                  MessageRelay messageRelay,
                                  AppPreferences appPreferences) {
        super(resourceProvider, messageRelay);

        finishedRelay = PublishRelay.create();
        this.appPreferences = appPreferences;

        // Read once, so later changes to the stored model are not picked up by this instance.
        modelName = appPreferences.getModelForConfiguration().getModel();
    }

    public Observable<Signal> getFinishedRelay() {
        return finishedRelay;
    }

    @Override
    protected String getSubtitleText() {
        return getNavigator().getString(R.string.lbl_speaker_setup_finished_more);
    }

    public String getFinishedModelText() {
        // The label resource is a format string that takes the model name.
        return String.format(getNavigator().getString(R.string.lbl_speaker_setup_finished_model), modelName);
    }

    public View.OnClickListener getDoneClickListener() {
        // Emits without touching the preferences; the finishing listener below adds the clearing
        // step.
        return v -> finishedRelay.accept(new Signal());
    }

    /**
     * Done: the setup's state (model, speaker network, the devices prompt) is cleared first.
     */
    private View.OnClickListener getFinishClickListener() {
        return v -> {
            // Clearing runs before the signal, so whatever reacts to the signal already sees the
            // cleared setup state.
            appPreferences.clearSetupState();
            getDoneClickListener().onClick(v);
        };
    }

    // The names the binding reads: the line under the button leads on like the button.

    public String getTitleText() {
        return getFinishedModelText();
    }

    public String getSecondaryText() {
        return getSubtitle();
    }

    public View.OnClickListener getActionClickListener() {
        return getFinishClickListener();
    }

    public View.OnClickListener getSecondaryClickListener() {
        return getFinishClickListener();
    }
}
