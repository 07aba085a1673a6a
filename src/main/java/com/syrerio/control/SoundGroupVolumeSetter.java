package com.syrerio.control;

import b.b.d.g;

import com.syrerio.model.devices.SoundGroup;

/**
 * Each Integer passed to b becomes the volume of the wrapped group.
 */
final class SoundGroupVolumeSetter implements g<Integer> {

    private final SoundGroup group;

    private SoundGroupVolumeSetter(SoundGroup group) {
        this.group = group;
    }

    static g<Integer> create(SoundGroup group) {
        return new SoundGroupVolumeSetter(group);
    }

    @Override public void b(Integer integer) throws Exception {
        group.setVolume(integer);
    }
}
