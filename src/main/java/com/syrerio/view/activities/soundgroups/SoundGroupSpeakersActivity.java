/*
 * Lists the speakers of one sound group, identified by name. start puts the name in an extra, and
 * the inherited soundGroup field used below holds the group. Each resume reloads that group into
 * the view model, whose device list the adapter shows. Tapping a row opens that speaker's details
 * by group name and device id. The ADD_SPEAKER event opens the add-speaker screen for the same
 * group.
 */
package com.syrerio.view.activities.soundgroups;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syrerio.R;
import com.syrerio.binding.SoundGroupSpeakersBinding;
import com.syrerio.events.SpeakerAction;
import com.syrerio.soundgroup.setup.SoundGroupDevicesViewModel;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.view.activities.speakers.AddSpeakerActivity;
import com.syrerio.view.activities.speakers.SpeakerDetailActivity;
import com.syrerio.view.devices.SoundGroupMemberAdapter;

/**
 * The speakers of one sound group, master first. A row opens that speaker's details; the button
 * adds speakers to the group.
 */
public class SoundGroupSpeakersActivity extends SoundGroupSpeakerActivity<SoundGroupSpeakersBinding, SoundGroupDevicesViewModel> {

    public static void start(Activity activity, String soundGroup) {
        Intent intent = new Intent(activity, SoundGroupSpeakersActivity.class);
        intent.putExtra("EXTRA_SOUND_GROUP", soundGroup);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_group_speakers;
    }

    @Override
    protected ActivityTransition createPresenter() {
        return new SlideLeftTransition();
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_sound_group_title;
    }

    @Override
    protected void bindData(SoundGroupSpeakersBinding binding, SoundGroupDevicesViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected void setupViews(SoundGroupSpeakersBinding binding) {
        binding.speakersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The lambda reads soundGroup when a row is tapped, together with the tapped device's id.
        binding.speakersRecyclerView.setAdapter(new SoundGroupMemberAdapter(getViewModel().getDevices(),
                device -> SpeakerDetailActivity.start(this, soundGroup, device.getId())));
    }

    @Override
    protected void observeEvents() {
        super.observeEvents();

        getViewModel().getEvents()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(e -> {
                    // Other speaker actions are ignored here. The group name is passed along, and
                    // the reload in onResume shows any speakers added on return.
                    if (e.equals(SpeakerAction.ADD_SPEAKER)) {
                        AddSpeakerActivity.start(this, soundGroup);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so speakers added or renamed meanwhile show up.
        getViewModel().loadSoundGroup(soundGroup);
    }
}
