package com.syrerio.viewmodel.setup;

import com.syrerio.R;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.ExpandableViewModel;

import javax.inject.Inject;

/**
 * Welcome step of the setup flow.
 */
public class WelcomeViewModel extends ExpandableViewModel {

    private DeviceMonitor deviceStore;

    @Inject
    public WelcomeViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, DeviceMonitor deviceStore){
        super(resourceProvider, messageRelay);
        this.deviceStore = deviceStore;
    }

    @Override
    protected String getSubtitleText() {
        return getNavigator().getString(R.string.lbl_tivoli_welcome_more);
    }

    /**
     * Setup can start only once the device monitor holds at least one device.
     */
    public boolean canSetup() {
        return !deviceStore.isEmpty();
    }
}
