/*
 * Carries a sound-group value from the intent extra and through saved state, and replaces it with
 * the name SoundGroupController reports. initExtras reads the extra during BaseActivity.onCreate
 * and turns null into an empty string. After super.onCreate, a non-empty value starts the name
 * lookup, whose subscription lives in the destroy group. The value is saved and restored under its
 * own key.
 */
package com.syrerio.view.activities.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.syrerio.control.SoundGroupController;
import com.syrerio.ui.viewmodel.BaseViewModel;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class SoundGroupActivity<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel>
        extends RecyclerActivity<ViewBinding, ViewModel> {

    @Inject
    SoundGroupController soundGroupRepository;

    protected String soundGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onRestoreInstanceState, so the lookup always starts from the intent extra; a
        // restored value may later replace the name. Errors go to Timber.e.
        if (soundGroup != null && !soundGroup.isEmpty()) {
            soundGroupRepository.observeGroupNameFor(soundGroup)
                    .doOnSubscribe(this::addDestroyDisposable)
                    .subscribe((speakerName) -> soundGroup = speakerName,
                            Timber::e);
        }
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // A missing extra becomes an empty string, which skips the lookup in onCreate.
        soundGroup = getIntent().getStringExtra("EXTRA_SOUND_GROUP") == null ? "" :
                getIntent().getStringExtra("EXTRA_SOUND_GROUP");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The saved value may already be the looked-up name rather than the original extra.
        outState.putString("STATE_SOUND_GROUP", soundGroup);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // A bundle without the key sets soundGroup to null.
            soundGroup = savedInstanceState.getString("STATE_SOUND_GROUP");
        }
    }
}
