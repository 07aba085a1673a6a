/*
 * Variant of DeviceRowAdapter with isToggleEnabled returning false. Its holders skip wiring the
 * master-icon handler and binding variable 155 gets false, while row taps still go through the
 * same selection handling.
 */
package com.syrerio.view.devices;

import android.databinding.ObservableList;

import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.playback.CoachController;
import com.syrerio.utils.ui.ControlViewModel;

public class NonToggleDeviceRowAdapter extends DeviceRowAdapter {

    public NonToggleDeviceRowAdapter(ObservableList<SoundGroupDevice> devices, ControlViewModel controlViewModel,
                                     CoachController coachController, DeviceRowAdapter.SelectionCallback selectionCallback) {
        super(devices, controlViewModel, coachController, selectionCallback);
    }

    @Override
    protected boolean isToggleEnabled() {
        return false;
    }
}
