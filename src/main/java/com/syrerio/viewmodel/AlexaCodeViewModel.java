package com.syrerio.viewmodel;

import android.view.View;

import b.b.d.g;
import b.b.q;

import com.c.b.c_2;
import com.c.b.d_2;
import com.syrerio.R;
import com.syrerio.playback.AppPreferences;
import com.syrerio.control.SoundGroupController;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.Signal;

import javax.inject.Inject;

/**
 * Holds an Alexa unlock code, starting from the stored one, and verifies it on submit.
 */
public class AlexaCodeViewModel extends BaseViewModel {
    private d_2<Signal> codeValidRelay = c_2.a();
    private SoundGroupController useCase;

    private String code;
    private AppPreferences preferences;

    @Inject
    public AlexaCodeViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, SoundGroupController useCase,
                         AppPreferences appPreferences) {
        super(resourceProvider, messageRelay);

        this.useCase = useCase;
        this.preferences = appPreferences;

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
        // Checks length only: any six characters pass, and null fails.
        return code != null && code.length() == 6;
    }

    public View.OnClickListener getSubmitClickListener() {
        return view -> useCase.verifyAvsAccessCode(code)
                .a(loadingSingle())
                .a(b.b.a.b.a_2.a())
                .a((g<Boolean>) valid -> {
                    // The code is stored even when rejected; only the unlocked flag records the
                    // result.
                    preferences.setAvsUnlockCode(code);
                    preferences.setAvsUnlockedByCode(valid);

                    if (valid) {
                        getNotifier().showToast(getResourceProvider().getString(R.string.lbl_alexa_code_valid));
                        // Subscribers are signalled only for a valid code.
                        codeValidRelay.b(new Signal());
                    } else {
                        getNotifier().showToast(getResourceProvider().getString(R.string.lbl_alexa_code_invalid));
                    }
                }, (g<Throwable>) throwable -> {
                    getNotifier().showToast(throwable.getMessage());
                });
    }

    public q<Signal> getCodeValidObservable() {
        return codeValidRelay;
    }
}
