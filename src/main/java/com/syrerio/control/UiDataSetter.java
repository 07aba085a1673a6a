package com.syrerio.control;

import io.reactivex.functions.Consumer;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.luci.ViewWindow;

/**
 * Each ViewWindow passed to accept is stored as the wrapped group's UI data.
 */
final class UiDataSetter implements Consumer<ViewWindow> {

    private final SoundGroup group;

    private UiDataSetter(SoundGroup group) {
        this.group = group;
    }

    static Consumer<ViewWindow> create(SoundGroup group) {
        return new UiDataSetter(group);
    }

    @Override public void accept(ViewWindow window) throws Exception {
        group.setUiData(window);
    }
}
