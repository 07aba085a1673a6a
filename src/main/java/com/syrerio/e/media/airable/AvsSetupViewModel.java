package com.syrerio.e.media.airable;

import android.view.View;

import com.c.b.c_2;
import com.syrerio.playback.AppPreferences;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

/**
 * Setup prompt that emits an enable or a skip signal for the view to act on.
 */
public class AvsSetupViewModel extends BaseViewModel {
    private final AppPreferences avsSession;
    private c_2<Signal> enableSubject = c_2.a();
    private c_2<Signal> skipSubject = c_2.a();

    @Inject
    public AvsSetupViewModel(ResourceProvider resourceProvider,
                             MessageRelay messageRelay,
                             AppPreferences avsSession) {
        super(resourceProvider, messageRelay);
        this.avsSession = avsSession;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Once the flag is set, each activation emits enable right away, so the prompt is bypassed
        // on later visits.
        if (avsSession.isSpotifyHelpShown()) {
            enableSubject.b(new Signal());
        }
    }

    public c_2<Signal> getEnableRequests() {
        return enableSubject;
    }

    public c_2<Signal> getSkipRequests() {
        return skipSubject;
    }

    public View.OnClickListener getEnableClickListener() {
        return views -> {
            // The flag is stored before emitting, so every later onActivate enables automatically.
            avsSession.setSpotifyHelpShown();
            enableSubject.b(new Signal());
        };
    }

    public View.OnClickListener getSkipClickListener() {
        return views -> skipSubject.b(new Signal());
    }
}
