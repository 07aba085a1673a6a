/*
 * Guides the phone onto the speaker's setup Wi-Fi. The base class reports each change of network
 * to onSsidChanged. That method sets the view model's visible flag and, on the speaker's network,
 * stores the SSID as the speaker name. The action stream reads the same flag when a button is
 * pressed. It then chooses between moving on to the speaker search and opening the system Wi-Fi
 * settings, so that flag is the one state both paths share.
 */
package com.syrerio.view.activities.setup;

import android.app.Activity;
import android.content.Intent;

import com.syrerio.R;
import com.syrerio.binding.SimpleButtonBinding;
import com.syrerio.utils.UiUtils;
import com.syrerio.view.activities.base.WifiMonitorActivity;
import com.syrerio.viewmodel.setup.SpeakerVisibilityViewModel;

/**
 * The phone joins the speaker's own setup Wi-Fi (in the system's Wi-Fi settings). Once it is on
 * it, continue leads to the search for the speaker there.
 */
public class NetworkSetupActivity extends WifiMonitorActivity<SimpleButtonBinding, SpeakerVisibilityViewModel> {

    /**
     * Takes no extras; the screen learns all it needs from the network changes the base class
     * reports.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NetworkSetupActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speakers_setup_network;
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_speaker_setup_network_title;
    }

    @Override
    protected void bindViewModel(SimpleButtonBinding binding, SpeakerVisibilityViewModel viewModel) {
        binding.setModel(viewModel);
    }

    @Override
    protected void onSsidChanged(String ssid, boolean tivoliNetwork) {
        // Set on every change, so leaving the speaker's network clears the flag again and sends
        // the buttons back to the Wi-Fi settings.
        getViewModel().setVisible(tivoliNetwork);
        if (tivoliNetwork) {
            // Saved only while on the speaker's network, so switching to another network
            // afterwards keeps the name saved last.
            getViewModel().saveSpeakerName(ssid);
        }
    }

    @Override
    protected void observeEvents() {
        super.observeEvents();

        // Both buttons: on the speaker's network they go on, elsewhere to the Wi-Fi settings.
        getViewModel().getActions()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(signal -> {
                    // Read when the button is pressed, so the choice follows the latest network
                    // report rather than the state at subscription.
                    if (getViewModel().isVisible()) {
                        SpeakerSearchActivity.start(this);
                    } else {
                        UiUtils.openWifiSettings(this);
                    }
                });
    }
}
