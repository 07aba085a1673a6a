/*
 * Collects the home network, its password and the speaker name. The SSID list adapter shows the
 * view model's network list and calls setNetwork when a row is picked. The view model emits a name
 * and SSID pair on its credentials relay. This screen turns each pair into a start of the
 * connecting screen.
 */
package com.syrerio.view.activities.setup;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syrerio.R;
import com.syrerio.binding.LoginFormBinding;
import com.syrerio.view.activities.base.WifiMonitorActivity;
import com.syrerio.view.adapter.SsidListAdapter;
import com.syrerio.viewmodel.setup.SpeakerNetworkViewModel;

/**
 * The home network (picked from the networks the speaker sees, in the bottom sheet), its password
 * and the speaker's name; connect sends them to the speaker.
 */
public class SpeakerSetupDetailActivity extends WifiMonitorActivity<LoginFormBinding, SpeakerNetworkViewModel> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SpeakerSetupDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker_setup_detail;
    }

    @Override
    protected void bindViewModel(LoginFormBinding binding, SpeakerNetworkViewModel viewModel) {
        binding.setModel(viewModel);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The method reference sends a tapped network straight back to the view model's
        // setNetwork.
        return new SsidListAdapter(getViewModel().getNetworks(), getViewModel()::setNetwork);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The credentials relay repeats its last value to a new subscriber: subscribed once, so
        // coming back here does not send the speaker off again.
        getViewModel().getCredentialsRelay()
                .doOnSubscribe(this::addViewDisposable)
                .subscribe(credentials -> SpeakerConnectingActivity.start(this, credentials.first, credentials.second));
    }
}
