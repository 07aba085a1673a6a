/*
 * Searches for the speaker on its setup network. initViews subscribes to the view model's action
 * stream first and only then calls scan, so a result reported during the scan already has a
 * subscriber. Each action opens the network details screen. This screen is not finished, so back
 * from the details returns here.
 */
package com.syrerio.view.activities.setup;

import android.app.Activity;
import android.content.Intent;

import com.syrerio.R;
import com.syrerio.binding.SpeakerSearchBinding;
import com.syrerio.view.activities.base.WifiMonitorActivity;
import com.syrerio.viewmodel.setup.SpeakerScanViewModel;

/**
 * Looks for the speaker on its setup network; once found, its network settings follow. After a
 * failed search the user can search again.
 */
public class SpeakerSearchActivity extends WifiMonitorActivity<SpeakerSearchBinding, SpeakerScanViewModel> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SpeakerSearchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker_search;
    }

    @Override
    protected void bindViewModel(SpeakerSearchBinding binding, SpeakerScanViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Subscribed for the screen's life before the first search, so a quick answer is not lost.
        getViewModel().getActions()
                .doOnSubscribe(this::addViewDisposable)
                .subscribe(signal -> SpeakerSetupDetailActivity.start(this));
        // The single scan started from this screen, run once per initViews.
        getViewModel().scan();
    }
}
