/*
 * Entry to the speaker setup. The model list built in setupViews feeds both the pager and the next
 * action. That action starts the tutorial for whichever page is showing, so list order and page
 * order must line up. Skip finishes this screen and opens the sound groups only when the view
 * model's canSetup allows it.
 */
package com.syrerio.view.activities.setup;

import android.app.Activity;
import android.content.Intent;

import com.syrerio.R;
import com.syrerio.binding.SpeakerWelcomeBinding;
import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.view.activities.base.WifiMonitorActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.view.devices.SpeakerPagerAdapter;
import com.syrerio.viewmodel.setup.WelcomeViewModel;

import java.util.Arrays;
import java.util.List;

/**
 * First screen of the speaker setup: pages through the speaker models that join a Wi-Fi network.
 * Next sets up the model shown; skip leaves the setup, for the sound groups once speakers are
 * known.
 */
public class WelcomeSetupActivity extends WifiMonitorActivity<SpeakerWelcomeBinding, WelcomeViewModel> {

    /**
     * Set in setupViews and indexed by the pager's current item.
     */
    private List<SpeakerModel> speakers;

    /**
     * A welcome (first setup) also watches for speakers already on the network and then offers
     * the sound groups instead (WifiMonitorActivity); otherwise the title asks to set up a
     * speaker.
     */
    public static void start(Activity activity, boolean welcome) {
        Intent intent = new Intent(activity, WelcomeSetupActivity.class);
        intent.putExtra("extra_observe_sound_groups", welcome);
        activity.startActivity(intent);
    }

    /**
     * The models with network support in DeviceModel, under its display names, with the images
     * the speaker lists show for them (large, then small).
     */
    private static List<SpeakerModel> createSpeakers() {
        // The first two names equal the strings TutorialSetupActivity compares, so those models
        // get five tutorial pages and the other two get four. Arrays.asList returns a fixed-size
        // list, and the second entry uses one image for both sizes.
        return Arrays.asList(
                new SpeakerModel("Model One Digital", R.drawable.speaker_model_one_small, R.drawable.speaker_model_one_smallest),
                new SpeakerModel("Music System Home", R.drawable.speaker_model_system, R.drawable.speaker_model_system),
                new SpeakerModel("Orb/Sphera", R.drawable.speaker_model_orb_small, R.drawable.speaker_model_orb_smallest),
                new SpeakerModel("Cube", R.drawable.speaker_model_cube_small, R.drawable.speaker_model_cube_smallest));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speakers_setup_welcome;
    }

    @Override
    protected void bindViewModel(SpeakerWelcomeBinding binding, WelcomeViewModel viewModel) {
        binding.setIsWelcome(isObservingSoundGroups());
        binding.setViewModel(viewModel);
    }

    @Override
    protected void setupViews(SpeakerWelcomeBinding binding) {
        speakers = createSpeakers();
        binding.welcomeViewPager.setAdapter(new SpeakerPagerAdapter(getSupportFragmentManager(), speakers));
    }

    @Override
    protected void observeEvents() {
        super.observeEvents();

        getViewModel().getNextRelay()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(signal -> TutorialSetupActivity.start(this,
                        speakers.get(getBinding().welcomeViewPager.getCurrentItem())));

        // Skip.
        getViewModel().getActions()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(signal -> {
                    // When canSetup is true, the sound groups open with fromSetup set, which
                    // clears the task. finish runs either way.
                    if (getViewModel().canSetup()) {
                        SoundGroupsMenuActivity.start(this, true);
                    }
                    finish();
                });
    }
}
