/*
 * Holds the visibility of a bound container and stores the speaker name chosen in this step in the
 * setup preferences. Visibility starts GONE and changes only through setVisible, which notifies
 * one bound property.
 */
package com.syrerio.viewmodel.setup;

import android.view.View;

import com.syrerio.playback.AppPreferences;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.ExpandableViewModel;

import javax.inject.Inject;

public class SpeakerVisibilityViewModel extends ExpandableViewModel {

    private final AppPreferences speakerSetup;

    private int visibility = View.GONE;

    @Inject
    public SpeakerVisibilityViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay, AppPreferences setupManager){
        super(resourceProvider, messageRelay);
        speakerSetup = setupManager;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisible(boolean isVisible) {
        visibility = isVisible ? View.VISIBLE : View.GONE;
        notifyPropertyChanged(127);
    }

    public boolean isVisible() {
        return visibility == View.VISIBLE;
    }

    public void saveSpeakerName(String name) {
        // The name is stored through setCurrentSsid, and the same call marks the
        // devices-in-network dialog as shown.
        speakerSetup.setCurrentSsid(name);
        speakerSetup.setDevicesInNetworkDialogShown();
    }

    // The names the binding reads.

    public int getContainerVisibility() {
        return getVisibility();
    }

    public View.OnClickListener getButtonClickListener() {
        // Delegates to the inherited action click.
        return onActionClick();
    }
}
