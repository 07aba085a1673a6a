/*
 * Settings screen for one speaker, optionally within a sound group. Each resume calls load with
 * the inherited speakerId and soundGroup. An update event reruns that resume path on the main
 * thread, while general events and open events both close the screen. The edit menu item opens
 * EditDeviceActivity for the speaker, unless the view model reports that an update is in progress.
 */
package com.syrerio.view.activities.speakers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.syrerio.R;
import com.syrerio.binding.DeviceSettingsBinding;
import com.syrerio.firmware.FirmwareViewModel;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.view.activities.devices.EditDeviceActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SpeakerDetailActivity extends SoundGroupSpeakerActivity<DeviceSettingsBinding, FirmwareViewModel> {

    public static void start(Activity activity, String soundGroupId, String speakerId){
        Intent intent = new Intent(activity, SpeakerDetailActivity.class);
        intent.putExtra("EXTRA_SOUND_GROUP", soundGroupId);
        intent.putExtra("EXTRA_SPEAKER_ID", speakerId);
        activity.startActivity(intent);
    }

    /**
     * Leaves out EXTRA_SOUND_GROUP, so only the speaker id is put into the intent.
     */
    public static void start(Activity activity, String speakerId){
        Intent intent = new Intent(activity, SpeakerDetailActivity.class);
        intent.putExtra("EXTRA_SPEAKER_ID", speakerId);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_speakers_detail_title;
    }

    @Override
    protected ActivityTransition createPresenter() {
        return new SlideLeftTransition();
    }

    @Override
    protected void bindData(DeviceSettingsBinding binding, FirmwareViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void observeEvents() {
        super.observeEvents();

        // Any emission from either of these two streams finishes the activity; the emitted value
        // is never inspected.
        getViewModel().getEvents()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(e -> finish());

        getViewModel().getOpenEvents()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(e -> finish());

        // observeOn moves the callback to the main thread, where activity lifecycle code runs.
        // Calling onResume directly repeats the load with the same speaker and group ids.
        getViewModel().getUpdatingEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addStopDisposable)
                .subscribe( e -> onResume());

    }

    @Override
    protected void setupViews(DeviceSettingsBinding binding) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewModel().load(speakerId, soundGroup);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_action_edit:
                // While updating, the tap is swallowed: nothing opens, but true is still returned,
                // so the item is not passed on to the superclass.
                if(!getViewModel().isUpdating()) {
                    EditDeviceActivity.startForSpeaker(this, speakerId);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
