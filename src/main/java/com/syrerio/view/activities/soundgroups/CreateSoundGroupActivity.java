/*
 * Builds a new sound group from a name and the speakers the view model lists. The rows show the
 * view model's device list and report through the injected controlViewModel. The view model
 * publishes whether saving is allowed; this is cached in saveEnabled and applied by rebuilding the
 * options menu. The done item asks the view model to save, and the screen closes on the
 * ADD_SOUND_GROUP event or a navigation event.
 */
package com.syrerio.view.activities.soundgroups;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.syrerio.R;
import com.syrerio.binding.SoundGroupCreateBinding;
import com.syrerio.events.DeviceEvent;
import com.syrerio.playback.CoachController;
import com.syrerio.soundgroup.setup.CreateSoundGroupViewModel;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.view.devices.DeviceRowAdapter;

import javax.inject.Inject;

/**
 * Screen for making a sound group: a name, then the speakers on the network as rows; the first
 * one picked becomes the master. The done item saves once there is a name and a master.
 */
public class CreateSoundGroupActivity extends BaseActivity<SoundGroupCreateBinding, CreateSoundGroupViewModel>
        implements DeviceRowAdapter.SelectionCallback {

    /**
     * Filled through CreateSoundGroupActivityInjector, which needs them non-private. Both go into
     * the adapter in setupViews, so injection has to happen before that.
     */
    @Inject ControlViewModel controlViewModel;
    @Inject CoachController coachController;

    /**
     * Last value from getSaveEnabled. It is false until the first value arrives, so the done item
     * starts disabled.
     */
    private boolean saveEnabled;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CreateSoundGroupActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_group_create;
    }

    @Override
    protected ActivityTransition createPresenter() {
        return new SlideLeftTransition();
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_menu_new_sound_group;
    }

    @Override
    protected void bindData(SoundGroupCreateBinding binding, CreateSoundGroupViewModel viewModel) {
        binding.setSource(viewModel);
    }

    @Override
    protected void setupViews(SoundGroupCreateBinding binding) {
        // The rows report their changes through controlViewModel, which the view model listens to.
        binding.groupList.setLayoutManager(new LinearLayoutManager(this));
        // this is passed as the SelectionCallback. Its onSelectionChanged is empty, so selection
        // changes reach the view model only through controlViewModel.
        binding.groupList.setAdapter(new DeviceRowAdapter(getViewModel().getDevices(), controlViewModel, coachController, this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Called right after the base class has set up the views, with searching reported as
        // false.
        getViewModel().onSearchingChanged(false);
    }

    @Override
    public void onSelectionChanged() {

    }

    @Override
    protected void observeEvents() {
        super.observeEvents();

        // ADD_SOUND_GROUP comes after the save, whether it worked or not.
        getViewModel().getEvents()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(e -> {
                    // Other device events are ignored on this screen.
                    if (e.equals(DeviceEvent.ADD_SOUND_GROUP)) {
                        // The coach step moves on before finish, so it has already changed when
                        // the screen below comes back.
                        coachController.goToChooseDeviceStep();
                        finish();
                    }
                });

        getViewModel().getNavigationEvents()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(signal -> finish());

        getViewModel().getSaveEnabled()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(enabled -> {
                    saveEnabled = enabled;
                    // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which
                    // reads saveEnabled. Without this call, the done item would keep its earlier
                    // state.
                    invalidateOptionsMenu();
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        // getItem(0) relies on the done item being the first entry in menu_done. The icon is
        // swapped alongside the enabled flag, so the disabled state also looks different.
        menu.getItem(0).setEnabled(saveEnabled);
        menu.getItem(0).setIcon(saveEnabled ? R.drawable.btn_toolbar_done : R.drawable.btn_toolbar_done_disabled);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_action_done) {
            // Returns at once; the outcome arrives later as a device event, and the screen stays
            // open until then.
            getViewModel().createSoundGroup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
