/*
 * Does for BaseActivity screens what SoundGroupActivity does for list screens, and also carries a
 * speaker id. initExtras reads both extras and turns null into empty strings. Both values are
 * saved and restored under their own keys. After super.onCreate, a non-empty group value is
 * replaced by the name the controller emits. The lookup subscription joins the destroy group, and
 * its errors are dropped.
 */
package com.syrerio.view.activities.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.syrerio.control.SoundGroupController;
import com.syrerio.ui.viewmodel.BaseViewModel;

import javax.inject.Inject;

public abstract class SoundGroupSpeakerActivity<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel>
        extends BaseActivity<ViewBinding, ViewModel> {

    @Inject
    SoundGroupController soundGroupRepository;

    protected String soundGroup;
    protected String speakerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after BaseActivity.onCreate and before onRestoreInstanceState, so the lookup
        // starts from the extra's value.
        if (soundGroup != null && !soundGroup.isEmpty()) {
            soundGroupRepository.observeGroupNameFor(soundGroup)
                    .doOnSubscribe(this::addDestroyDisposable)
                    .subscribe((speakerName) -> {
                        // The error consumer does nothing, so a failed lookup leaves the extra's
                        // value in place.
                        soundGroup = speakerName;
                    }, (error) -> {});
        }
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        soundGroup = getIntent().getStringExtra("EXTRA_SOUND_GROUP") == null ? "" :
                getIntent().getStringExtra("EXTRA_SOUND_GROUP");
        // A missing speaker extra becomes an empty string, the same as the group extra.
        speakerId = getIntent().getStringExtra("EXTRA_SPEAKER_ID") == null ? "" :
                getIntent().getStringExtra("EXTRA_SPEAKER_ID");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("STATE_SOUND_GROUP", soundGroup);
        outState.putString("STATE_SPEAKER_ID", speakerId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            soundGroup = savedInstanceState.getString("STATE_SOUND_GROUP");
            // Keys missing from the bundle set these fields to null, which hasSoundGroup treats
            // like an empty string.
            speakerId = savedInstanceState.getString("STATE_SPEAKER_ID");
        }
    }

    protected boolean hasSoundGroup() {
        // Both null and empty count as no sound group.
        return soundGroup != null && !soundGroup.isEmpty();
    }

    /**
     * The name EditDeviceActivity asks hasSoundGroup() under. BaseActivity's own bindStreams() is
     * private, so this one neither overrides nor replaces it.
     */
    protected boolean bindStreams() {
        return hasSoundGroup();
    }
}
