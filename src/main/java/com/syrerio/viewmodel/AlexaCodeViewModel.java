/*
 * Holds a six-character access code for data binding and checks it on submit. The code starts as
 * the value saved in AppPreferences and changes through setCode. The submit listener sends the
 * code to SoundGroupController.verifyAvsAccessCode and handles the answer on the main thread. It
 * saves both the code and the verdict and shows a toast, and on a valid code it emits a Signal
 * through the relay that getCodeValidObservable exposes.
 */
package com.syrerio.viewmodel;

import android.view.View;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.syrerio.R;
import com.syrerio.playback.AppPreferences;
import com.syrerio.control.SoundGroupController;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.Signal;

import javax.inject.Inject;

public class AlexaCodeViewModel extends BaseViewModel {
    /**
     * A PublishRelay keeps nothing, so only observers that have already subscribed see the
     * valid-code signal.
     */
    private Relay<Signal> codeValidRelay = PublishRelay.create();
    private SoundGroupController useCase;

    private String code;
    private AppPreferences preferences;

    @Inject
    public AlexaCodeViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, SoundGroupController useCase,
                         AppPreferences appPreferences) {
        super(resourceProvider, messageRelay);

        this.useCase = useCase;
        this.preferences = appPreferences;

        // Starting from the saved code means a reopened screen shows the last submitted value.
        this.code = preferences.getAvsUnlockCode();
    }

    public void setCode(String value) {
        this.code = value;
        notifyPropertyChanged(26);
    }

    public String getCode() {
        return this.code;
    }

    public boolean isCodeValid() {
        // Length is the only check: null or "12345" gives false, and any six characters give true.
        return code != null && code.length() == 6;
    }

    public View.OnClickListener getSubmitClickListener() {
        return view -> useCase.verifyAvsAccessCode(code)
                .compose(loadingSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) valid -> {
                    // The code is saved whether or not it proved valid; only the flag tells the
                    // two cases apart.
                    preferences.setAvsUnlockCode(code);
                    preferences.setAvsUnlockedByCode(valid);

                    if (valid) {
                        getNotifier().showToast(getResourceProvider().getString(R.string.lbl_alexa_code_valid));
                        codeValidRelay.accept(new Signal());
                    } else {
                        getNotifier().showToast(getResourceProvider().getString(R.string.lbl_alexa_code_invalid));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // On failure nothing is saved, and the toast shows the error's raw message.
                    getNotifier().showToast(throwable.getMessage());
                });
    }

    public Observable<Signal> getCodeValidObservable() {
        return codeValidRelay;
    }
}
