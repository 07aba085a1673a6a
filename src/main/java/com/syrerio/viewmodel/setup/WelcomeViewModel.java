/*
 * Backs the welcome screen of setup: it reports whether any device is known and relays the next
 * tap as a Signal for the screen to handle. The relay is created with the instance and handed out
 * as a plain Observable.
 */
package com.syrerio.viewmodel.setup;

import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.events.Signal;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.ExpandableViewModel;

import javax.inject.Inject;

public class WelcomeViewModel extends ExpandableViewModel {

    private DeviceMonitor deviceStore;
    private final PublishRelay<Signal> nextRelay = PublishRelay.create();

    @Inject
    public WelcomeViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, DeviceMonitor deviceStore){
        super(resourceProvider, messageRelay);
        this.deviceStore = deviceStore;
    }

    @Override
    protected String getSubtitleText() {
        return getNavigator().getString(R.string.lbl_tivoli_welcome_more);
    }

    public boolean canSetup() {
        // True when the device monitor holds at least one device.
        return !deviceStore.isEmpty();
    }

    /**
     * Next: the speaker model on the page shown is the one to set up.
     */
    public View.OnClickListener getNextClickListener() {
        return view -> nextRelay.accept(new Signal());
    }

    public Observable<Signal> getNextRelay() {
        return nextRelay;
    }
}
