package com.syrerio.control;

import b.b.d.g;

import com.syrerio.protocol.discovery.Device2;

/**
 * Each string passed to b is stored as the target device's scene name.
 */
final class DeviceStringSetter implements g<String> {

    private final Device2 target;

    private DeviceStringSetter(Device2 target) {
        this.target = target;
    }

    static g<String> create(Device2 target) {
        return new DeviceStringSetter(target);
    }

    @Override
    public void b(String deviceModel) throws Exception {
        target.setSceneName(deviceModel);
    }
}
