/*
 * Home screen listing the sound groups. The adapter and a ListDiffer share the view model's group
 * list. When the view model reports that all its properties changed, the new list goes to the
 * differ and the item count is updated. Card taps open either the party-mode player or the music
 * player, and the card action opens that group's speakers. The menu either opens group creation or
 * expands the add-speaker sheet, whose page follows the view model's page stream. A coach screen
 * may also open the first time this screen is built.
 */
package com.syrerio.view.activities.soundgroups;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.syrerio.BR;
import com.syrerio.R;
import com.syrerio.binding.SoundGroupBinding;
import com.syrerio.control.SoundGroupController;
import com.syrerio.model.Section;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.soundgroup.setup.ControlsModel;
import com.syrerio.view.activities.base.MenuNavigationActivity;
import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;
import com.syrerio.view.activities.player.MusicPlayerActivity;
import com.syrerio.view.activities.player.PartyModePlayerActivity;
import com.syrerio.view.adapter.TabsPagerAdapter;
import com.syrerio.view.adapter.base.ListDiffer;
import com.syrerio.view.devices.SoundGroupAdapter2;
import com.syrerio.view.devices.SoundGroupDiffCallback;

import javax.inject.Inject;

/**
 * The home screen: the sound groups as cards that play or pause, show the source and open the
 * player. The menu makes a new group or opens the sheet that adds a free speaker to a group in
 * three steps.
 */
public class SoundGroupsMenuActivity extends MenuNavigationActivity<SoundGroupBinding, ControlsModel>
        implements SoundGroupAdapter2.SoundGroupListener<SoundGroup> {

    /**
     * Filled through SoundGroupsMenuActivityInjector, which needs them non-private. All three go
     * into the adapter in setupViews, so injection has to happen before that.
     */
    @Inject SoundGroupController soundGroupController;
    @Inject DlnaSpeakerController speakerController;
    @Inject CoachController coachController;

    /**
     * Created with the activity and handed to the adapter, so submitList here changes what the
     * adapter diffs against.
     */
    private final ListDiffer<SoundGroup> differ = new ListDiffer<>(new SoundGroupDiffCallback());
    private SoundGroupAdapter2 adapter;

    public static void start(Activity activity) {
        // A plain start keeps the existing task and back stack.
        start(activity, false);
    }

    /**
     * Coming from the setup screens, the task is cleared so back does not return to them.
     */
    public static void start(Activity activity, boolean fromSetup) {
        Intent intent = new Intent(activity, SoundGroupsMenuActivity.class);
        if (fromSetup) {
            // NEW_TASK together with CLEAR_TASK removes every activity already in the task, making
            // this screen the root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected Section getMenuType() {
        return Section.SOUND_GROUPS;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_sound_groups;
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_sound_groups_title;
    }

    @Override
    protected void bindViewModel(SoundGroupBinding binding, ControlsModel viewModel) {
        super.bindViewModel(binding, viewModel);
        binding.setSoundGroupViewModel(viewModel);
    }

    @Override
    protected void setupViews(SoundGroupBinding binding) {
        adapter = new SoundGroupAdapter2(getViewModel().getSoundGroups(), differ, soundGroupController,
                speakerController, coachController, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Gives the add-speaker sheet its tabs; later pages are chosen from getPageStream in
        // subscribeToViewModel.
        binding.addSoundGroupBinding.sheetPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));

        // The model refills its group list and then reports all its properties changed.
        getViewModel().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only BR._all triggers a refresh; a change to a single property leaves the list
                // untouched.
                if (propertyId == BR._all) {
                    differ.submitList(getViewModel().getSoundGroups());
                    // Both calls fetch getSoundGroups again, so the differ and the count see the
                    // same list unless the model replaces it between the two calls.
                    adapter.setItemCount(getViewModel().getSoundGroups().size());
                }
            }
        });

        // The coach checks step 5 by number. If that step is not completed, the coach advances and
        // its add-speakers screen opens on top of this one.
        if (!coachController.isStepCompleted(5)) {
            coachController.advance();
            CoachAddNewSpeakersActivity.start(this);
        }
    }

    @Override
    protected void subscribeToViewModel() {
        super.subscribeToViewModel();

        // Each page number from the stream switches the sheet's tab, so the view model drives the
        // three add-speaker steps.
        getViewModel().getPageStream()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(page -> getBinding().addSoundGroupBinding.sheetPager.setCurrentItem(page));
    }

    @Override
    public void accept(SoundGroup soundGroup) {
        // Only a group named exactly PartyMode opens the party player, always at index 0; any
        // other name opens the music player for that group.
        if ("PartyMode".equals(soundGroup.getName())) {
            PartyModePlayerActivity.start(this, 0);
            return;
        }
        MusicPlayerActivity.start(this, soundGroup.getName());
    }

    @Override
    public void onGroupAction(SoundGroup soundGroup, boolean pause) {
        // The pause flag is ignored; every card action opens the speakers screen for the group.
        SoundGroupSpeakersActivity.start(this, soundGroup.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sound_groups, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_action_create:
                // The coach moves to its create step before the creation screen starts. That
                // screen moves it on again with goToChooseDeviceStep after saving.
                coachController.goToCreateZoneStep();
                CreateSoundGroupActivity.start(this);
                return true;
            case R.id.menu_item_action_add:
                // The sheet is opened by setting the view model's state rather than by changing
                // the sheet directly.
                getViewModel().setState(BottomSheetBehavior.STATE_EXPANDED);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
