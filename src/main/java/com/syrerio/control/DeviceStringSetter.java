package com.syrerio.control;

import io.reactivex.functions.Consumer;

import com.syrerio.protocol.discovery.Device2;

/**
 * Each string passed to accept is stored as the target device's scene name.
 */
final class DeviceStringSetter implements Consumer<String> {

    private final Device2 target;

    private DeviceStringSetter(Device2 target) {
        this.target = target;
    }

    static Consumer<String> create(Device2 target) {
        return new DeviceStringSetter(target);
    }

    @Override
    public void accept(String deviceModel) throws Exception {
        target.setSceneName(deviceModel);
    }
}
