package com.syrerio.control;

import b.b.d.g;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.luci.ViewWindow;

/**
 * Each ViewWindow passed to b is stored as the wrapped group's UI data.
 */
final class UiDataSetter implements g<ViewWindow> {

    private final SoundGroup group;

    private UiDataSetter(SoundGroup group) {
        this.group = group;
    }

    static g<ViewWindow> create(SoundGroup group) {
        return new UiDataSetter(group);
    }

    @Override public void b(ViewWindow window) throws Exception {
        group.setUiData(window);
    }
}
