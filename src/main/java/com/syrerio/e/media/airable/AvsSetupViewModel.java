/*
 * Exposes two signal streams for an AVS setup screen: getEnableRequests and getSkipRequests.
 * Tapping enable stores the isSpotifyHelpShown flag in AppPreferences and then signals. Once that
 * flag is stored, every later onActivate signals enable straight away. Tapping skip only signals.
 */
package com.syrerio.e.media.airable;

import android.view.View;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.playback.AppPreferences;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class AvsSetupViewModel extends BaseViewModel {
    private final AppPreferences avsSession;
    private PublishRelay<Signal> enableSubject = PublishRelay.create();
    private PublishRelay<Signal> skipSubject = PublishRelay.create();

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
        // The relay keeps no past values, so only subscribers attached before onActivate see this
        // automatic signal.
        if (avsSession.isSpotifyHelpShown()) {
            enableSubject.accept(new Signal());
        }
    }

    public PublishRelay<Signal> getEnableRequests() {
        return enableSubject;
    }

    public PublishRelay<Signal> getSkipRequests() {
        return skipSubject;
    }

    public View.OnClickListener getEnableClickListener() {
        return views -> {
            // The flag is written before the signal is emitted, so a subscriber reacting to the
            // signal already sees it set.
            avsSession.setSpotifyHelpShown();
            enableSubject.accept(new Signal());
        };
    }

    public View.OnClickListener getSkipClickListener() {
        return views -> skipSubject.accept(new Signal());
    }
}
