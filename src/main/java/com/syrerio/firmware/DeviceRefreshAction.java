package com.syrerio.firmware;

import com.syrerio.utils.ui.ControlViewModel;

/**
 * Calls killPlayer on the given ControlViewModel each time it runs. It can only be built through
 * of().
 */
final class DeviceRefreshAction implements b.b.d.a_2 {

    private final ControlViewModel target;

    private DeviceRefreshAction(ControlViewModel controlViewModel) {
        this.target = controlViewModel;
    }

    static b.b.d.a_2 of(ControlViewModel controlViewModel) {
        return new DeviceRefreshAction(controlViewModel);
    }

    @Override
    public void a() {
        target.killPlayer();
    }

}
