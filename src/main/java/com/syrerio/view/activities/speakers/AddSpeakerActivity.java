/*
 * Screen that lists the view model's devices for a sound group and reacts to add or set-up
 * actions. The static start method puts the sound group id into the intent. On each resume the
 * view model reloads that group and is told onScanningChanged(false). The recycler shows
 * getDevices() through a NonToggleDeviceRowAdapter. Events from the view model either close the
 * screen with RESULT_OK or open the setup flow.
 */
package com.syrerio.view.activities.speakers;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syrerio.R;
import com.syrerio.binding.SpeakerAddBinding;
import com.syrerio.events.SpeakerAction;
import com.syrerio.firmware.SoundGroupSpeakersViewModel;
import com.syrerio.playback.CoachController;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.view.activities.setup.WelcomeSetupActivity;
import com.syrerio.view.devices.DeviceRowAdapter;
import com.syrerio.view.devices.NonToggleDeviceRowAdapter;

import javax.inject.Inject;

public class AddSpeakerActivity extends SoundGroupSpeakerActivity<SpeakerAddBinding, SoundGroupSpeakersViewModel>
        implements DeviceRowAdapter.SelectionCallback {

    /**
     * Package-private so AddSpeakerActivityInjector can assign it directly. Both injected fields
     * are passed to the row adapter in setupViews, so they must be set before that runs.
     */
    @Inject ControlViewModel imageLoader;
    @Inject CoachController analytics;

    public static void start(Activity activity, String soundGroupId){
        Intent intent = new Intent(activity, AddSpeakerActivity.class);
        intent.putExtra("EXTRA_SOUND_GROUP", soundGroupId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker_add;
    }

    @Override
    protected ActivityTransition createPresenter() {
        return new SlideLeftTransition();
    }

    @Override
    public int getTitleResId() {
        return R.string.btn_add_speakers;
    }

    @Override
    protected void bindData(SpeakerAddBinding binding, SoundGroupSpeakersViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void setupViews(SpeakerAddBinding binding) {
        getBinding().speakersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the adapter's SelectionCallback, and its onSelectionChanged
        // does nothing.
        getBinding().speakersRecyclerView.setAdapter(new NonToggleDeviceRowAdapter(getViewModel().getDevices(), imageLoader, analytics, this));
    }

    @Override
    public void onSelectionChanged() {

    }

    @Override
    protected void observeEvents() {
        super.observeEvents();

        // The subscription is handed to addStopDisposable as soon as it is made.
        getViewModel().getEvents()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(e -> {
                    // ADD_SPEAKER closes the screen. SETUP_NEW_SPEAKER opens WelcomeSetupActivity
                    // with false and leaves this screen underneath it. Any other action is
                    // ignored.
                    if(e.equals(SpeakerAction.ADD_SPEAKER)) {
                        setResult(RESULT_OK);
                        finish();

                    } else if (e.equals(SpeakerAction.SETUP_NEW_SPEAKER)){
                        WelcomeSetupActivity.start(this, false);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the devices after returning from another screen,
        // such as setup. Scanning is then reported as off.
        getViewModel().loadSoundGroup(soundGroup);
        getViewModel().onScanningChanged(false);
    }
}
