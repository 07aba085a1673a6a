/*
 * Hosts the device list screen on the shared BaseActivity. It names the layout, title and slide
 * transition, binds DeviceUpdateViewModel to the layout, and fills the RecyclerView from the view
 * model's items. Tapping a row starts SpeakerDetailActivity with that device's id, and returning
 * here reloads the list.
 */
package com.syrerio.view.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syrerio.R;
import com.syrerio.binding.AvailableDevicesBinding;
import com.syrerio.view.activities.base.BaseActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.view.activities.speakers.SpeakerDetailActivity;
import com.syrerio.view.devices.DeviceListAdapter;
import com.syrerio.viewmodel.settings.DeviceUpdateViewModel;

/**
 * The speakers on the network, those with a firmware update first. A row opens the speaker's
 * detail screen, where the update is installed.
 */
public class AvailableDevicesActivity extends BaseActivity<AvailableDevicesBinding, DeviceUpdateViewModel> {

    /**
     * Launches from any activity with no extras; the screen needs nothing passed in.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AvailableDevicesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_available_devices;
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_devices_available;
    }

    @Override
    protected ActivityTransition createPresenter() {
        // Supplies the screen's transition, which is slide-left for both opening and closing.
        return new SlideLeftTransition();
    }

    @Override
    protected void bindData(AvailableDevicesBinding binding, DeviceUpdateViewModel viewModel) {
        binding.setModel(viewModel);
    }

    @Override
    protected void setupViews(AvailableDevicesBinding binding) {
        binding.devicesList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the view model's item list once, here. The row callback passes
        // only the device id to the detail screen.
        binding.devicesList.setAdapter(new DeviceListAdapter(getViewModel().getItems(),
                device -> SpeakerDetailActivity.start(this, device.getId())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a speaker updated on its detail screen moves to the
        // up-to-date list on return.
        getViewModel().refresh();
    }
}
