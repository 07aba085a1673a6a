/*
 * Walks through putting the chosen speaker model into setup mode. The model arrives as a
 * parcelable extra and is handed to the view model on binding. It also decides how many pages the
 * pager gets. Every move goes through showStep, which sets the pager page and the view model's
 * progress together. The step and name relays drive those moves, and the action relay leads on to
 * joining the speaker's Wi-Fi.
 */
package com.syrerio.view.activities.setup;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrerio.R;
import com.syrerio.binding.SpeakerSetupBinding;
import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.view.activities.base.WifiMonitorActivity;
import com.syrerio.view.fragments.speakers.SpeakersSetupStepFragment;
import com.syrerio.viewmodel.setup.TutorialViewModel;

/**
 * Shows, step by step, how to put the chosen speaker model into setup mode; the last step leads
 * on to joining the speaker's Wi-Fi.
 */
public class TutorialSetupActivity extends WifiMonitorActivity<SpeakerSetupBinding, TutorialViewModel> {

    /**
     * Commands carried by the view model's step relay: START goes to the first page, while NEXT
     * and PREVIOUS move one page from the current one.
     */
    public enum SetupStep {
        PREVIOUS, NEXT, START
    }

    /**
     * Read from the extras in readIntentExtras and used for the view model, the page count and
     * each page's contents.
     */
    private SpeakerModel speaker;

    public static void start(Activity activity, SpeakerModel speaker) {
        Intent intent = new Intent(activity, TutorialSetupActivity.class);
        intent.putExtra("EXTRA_SPEAKER", speaker);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        speaker = getIntent().getParcelableExtra("EXTRA_SPEAKER");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speakers_setup_tutorial;
    }

    @Override
    protected void bindViewModel(SpeakerSetupBinding binding, TutorialViewModel viewModel) {
        viewModel.setSpeaker(speaker);
        binding.setSpeakerSetup(viewModel);
    }

    @Override
    protected void setupViews(SpeakerSetupBinding binding) {
        // Model One Digital and Music System Home are set up from their display, in five steps;
        // the others in four (SpeakerModelInfoViewModel's texts).
        int steps = "Model One Digital".equals(speaker.getModel()) || "Music System Home".equals(speaker.getModel()) ? 5 : 4;
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created on demand from their index and the model name.
                return SpeakersSetupStepFragment.newInstance(position, speaker.getModel());
            }

            @Override
            public int getCount() {
                return steps;
            }
        });
        showStep(0);
    }

    private void showStep(int step) {
        getBinding().viewPager.setCurrentItem(step);
        // The count is read from the adapter, so progress matches getCount; for example, page 2 of
        // a five-page model reports 2 and 5.
        getViewModel().setProgress(step, getBinding().viewPager.getAdapter().getCount());
    }

    @Override
    protected void observeEvents() {
        super.observeEvents();

        getViewModel().getStepRelay()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(step -> {
                    int current = getBinding().viewPager.getCurrentItem();
                    // From page 2, NEXT shows page 3 and PREVIOUS page 1; START always shows page
                    // 0.
                    showStep(step == SetupStep.START ? 0 : step == SetupStep.NEXT ? current + 1 : current - 1);
                });

        // "Show me how again".
        getViewModel().getNameRelay()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(name -> showStep(0));

        // This screen stays in the back stack under the Wi-Fi join screen.
        getViewModel().getActions()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(signal -> NetworkSetupActivity.start(this));
    }
}
