/*
 * Waits while the speaker joins the home network. start passes the speaker name and SSID as
 * extras, and readIntentExtras copies them into fields. bindViewModel then hands them to the view
 * model, which runs the countdown. initViews subscribes to the view model's results and moves on
 * to the completion screen only when the speaker was found.
 */
package com.syrerio.view.activities.setup;

import android.app.Activity;
import android.content.Intent;

import com.syrerio.R;
import com.syrerio.binding.SpeakerConnectingBinding;
import com.syrerio.view.activities.base.WifiMonitorActivity;
import com.syrerio.viewmodel.setup.SpeakerConnectingViewModel;

/**
 * Counts down while the speaker joins the home network and the phone returns to it; the setup is
 * complete once the speaker turns up there.
 */
public class SpeakerConnectingActivity extends WifiMonitorActivity<SpeakerConnectingBinding, SpeakerConnectingViewModel> {

    /**
     * Filled from the extras in readIntentExtras and passed on in bindViewModel; null if the
     * starter left an extra out.
     */
    private String speakerName;
    private String ssid;

    public static void start(Activity activity, String speakerName, String ssid) {
        Intent intent = new Intent(activity, SpeakerConnectingActivity.class);
        // These keys must match the ones read back in readIntentExtras.
        intent.putExtra("EXTRA_SPEAKER_NAME", speakerName);
        intent.putExtra("EXTRA_SSID", ssid);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        speakerName = getIntent().getStringExtra("EXTRA_SPEAKER_NAME");
        ssid = getIntent().getStringExtra("EXTRA_SSID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker_connecting;
    }

    @Override
    protected void bindViewModel(SpeakerConnectingBinding binding, SpeakerConnectingViewModel viewModel) {
        // Set before the binding gets the model, so the first bound texts already carry the
        // speaker name and network.
        viewModel.setSpeaker(speakerName, ssid);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // A failure stays on screen with its advice.
        getViewModel().getResults()
                .filter(found -> found)
                .doOnSubscribe(this::addViewDisposable)
                .subscribe(found -> {
                    SetupCompleteActivity.start(this);
                    // finish removes the countdown from the back stack, so back from the
                    // completion screen cannot return to it.
                    finish();
                });
    }
}
