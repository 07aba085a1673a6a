package com.syrerio.view.activities.devices;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.syrerio.R;
import com.syrerio.binding.EditorPanelBinding;
import com.syrerio.e.soundgroup.SoundGroupEditPresenter;
import com.syrerio.utils.UiUtils;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivity;

/**
 * Activity for editing a speaker or a sound group.
 */
public class EditDeviceActivity extends SoundGroupSpeakerActivity<EditorPanelBinding, SoundGroupEditPresenter> {

    /**
     * Stays null until onCreateOptionsMenu runs. Save-enabled updates that arrive before then are
     * dropped by the catch below, which is why the menu starts with the done item disabled.
     */
    private Menu menu;

    /**
     * Starts {@link EditDeviceActivity} for a specified sound group.
     *
     * @param activity  The parent activity.
     * @param soundGroup    The specified sound group to be edited.
     */
    public static void startForSoundGroup(final Activity activity, final String soundGroup) {
        final Intent intent = new Intent(activity, EditDeviceActivity.class);

        // Each starter sets only one of the two extras. The mode chosen by bindStreams() then
        // drives the title, the load in onResume and the save.
        intent.putExtra("EXTRA_SOUND_GROUP", soundGroup);

        activity.startActivity(intent);
    }

    /**
     * Starts {@link EditDeviceActivity} for a specified speaker.
     *
     * @param activity  The parent activity.
     * @param speakerId    The specified speaker to be edited.
     */
    public static void startForSpeaker(final Activity activity, final String speakerId) {
        final Intent intent = new Intent(activity, EditDeviceActivity.class);

        intent.putExtra("EXTRA_SPEAKER_ID", speakerId);

        activity.startActivity(intent);
    }

    @Override
    protected ActivityTransition createScreenController() {

        return new SlideLeftTransition();
    }

    @Override
    public int getTitleResId() {

        // Uses the same bindStreams() test as onResume and the save handler, so the title always
        // matches the data being edited.
        return bindStreams() ? R.string.lbl_sound_group_title : R.string.lbl_speaker_title;
    }

    @Override
    protected void onBindingCreated(final EditorPanelBinding binding) {

    }

    @Override
    protected void bindViewModel(final EditorPanelBinding binding, final SoundGroupEditPresenter model) {

        binding.setModel(model);
    }

    @Override
    protected void subscribeToViewModel() {

        super.subscribeToViewModel();

        // Hides the keyboard and finishes the view once the model emits an event.
        getViewModel().observeEvents()
                .doOnSubscribe(this::addDisposable)
                .subscribe(signal -> {

                    UiUtils.hideKeyboard(getBinding().getIncludeView());

                    finish();
                });

        // Enables/disables the done item in the action bar.
        getViewModel().observeSaveEnabled().doOnSubscribe(this::addDisposable).subscribe(enabled -> {

            try {

                // Index 0 assumes the done item is the first item inflated from menu_done.
                menu.getItem(0).setEnabled(enabled);
                menu.getItem(0).setIcon(enabled ? R.drawable.btn_toolbar_done : R.drawable.btn_toolbar_done_disabled);

            } catch (NullPointerException e) {

                // The menu may not be created yet.
            }
        });
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_device_edit;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume, so the sound group or speaker data is reloaded each time the
        // screen comes back.
        if (bindStreams()) {

            // Loads data for sound group.
            getViewModel().loadSoundGroup(soundGroup);

        } else {

            // Loads data for speaker.
            getViewModel().loadSpeaker(speakerId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;

        getMenuInflater().inflate(R.menu.menu_done, menu);

        // The item stays disabled until observeSaveEnabled emits true.
        menu.getItem(0).setEnabled(false);
        this.menu.getItem(0).setIcon(R.drawable.btn_toolbar_done_disabled);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_item_action_done:

                if (bindStreams()) {

                    // Saves sound group.
                    getViewModel().saveSoundGroup();

                } else {

                    // Saves speaker.
                    getViewModel().saveSpeaker();
                }

                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }
}
