/*
 * Last screen of the speaker setup. The view model's finished relay fires when done is pressed,
 * and the subscription holds until stop. It then opens the sound groups as the root of a cleared
 * task and closes this screen.
 */
package com.syrerio.view.activities.setup;

import android.app.Activity;
import android.content.Intent;

import com.syrerio.R;
import com.syrerio.binding.ActionPanelBinding;
import com.syrerio.view.activities.base.WifiMonitorActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.viewmodel.setup.SetupFinishedViewModel;

/**
 * The new speaker is ready; done leaves the setup for the sound groups.
 */
public class SetupCompleteActivity extends WifiMonitorActivity<ActionPanelBinding, SetupFinishedViewModel> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetupCompleteActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup_complete;
    }

    @Override
    protected boolean hasNavigation() {
        // Returns false so the base class shows no navigation on this screen.
        return false;
    }

    @Override
    protected void bindViewModel(ActionPanelBinding binding, SetupFinishedViewModel viewModel) {
        binding.setModel(viewModel);
    }

    @Override
    protected void observeEvents() {
        super.observeEvents();

        getViewModel().getFinishedRelay()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(signal -> {
                    // Passing true takes the fromSetup path of SoundGroupsMenuActivity.start,
                    // which clears the task, so back cannot reach the setup screens.
                    SoundGroupsMenuActivity.start(this, true);
                    finish();
                });
    }
}
