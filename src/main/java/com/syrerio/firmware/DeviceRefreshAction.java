/*
 * Wraps a ControlViewModel in an RxJava Action whose run calls killPlayer on it; instances come
 * only from the static factory because the constructor is private.
 */
package com.syrerio.firmware;

import com.syrerio.utils.ui.ControlViewModel;
import io.reactivex.functions.Action;

final class DeviceRefreshAction implements Action {

    private final ControlViewModel target;

    private DeviceRefreshAction(ControlViewModel controlViewModel) {
        this.target = controlViewModel;
    }

    static Action of(ControlViewModel controlViewModel) {
        return new DeviceRefreshAction(controlViewModel);
    }

    @Override
    public void run() {
        target.killPlayer();
    }

}
