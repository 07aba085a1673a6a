/*
 * Declares the streaming-sources screen on BaseActivity: its layout, title and slide transition,
 * with StreamingSourcesViewModel bound as the layout's source variable. All of the cards'
 * behaviour is in the layout and the view model.
 */
package com.syrerio.view.activities.settings;

import android.app.Activity;
import android.content.Intent;

import com.syrerio.R;
import com.syrerio.binding.MusicSourcesBinding;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.viewmodel.settings.StreamingSourcesViewModel;

/**
 * The streaming-service logins stored on the speakers. A card logs in through the login dialog, or
 * after a confirmation logs out.
 */
public class ServiceSourcesActivity extends BaseActivity<MusicSourcesBinding, StreamingSourcesViewModel> {

    /**
     * Starts the screen with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ServiceSourcesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_sources;
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_settings_for_sources;
    }

    @Override
    protected ActivityTransition createPresenter() {
        // Supplies the same slide-left transition as the other settings screens.
        return new SlideLeftTransition();
    }

    @Override
    protected void bindData(MusicSourcesBinding binding, StreamingSourcesViewModel viewModel) {
        // Bound under the name source, which the layout's expressions use.
        binding.setSource(viewModel);
    }
}
