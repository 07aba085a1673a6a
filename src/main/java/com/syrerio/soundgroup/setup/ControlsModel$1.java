package com.syrerio.soundgroup.setup;

import com.syrerio.utils.ui.DialogHelper.SettingsListener;

/**
 * Settings listener whose two callbacks do nothing; it only holds the owning ControlsModel.
 */
class ControlsModel$1 implements SettingsListener {
    final ControlsModel this$0;

    ControlsModel$1(ControlsModel controlsModel) {
        this.this$0 = controlsModel;
    }

    @Override
    public void onRestartSetup() {
    }

    @Override
    public void onGoToSettings() {
    }
}
