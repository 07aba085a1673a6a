package com.syrerio.control;

import b.b.d.g;

import com.syrerio.model.devices.SoundGroup;

/**
 * Same behaviour as SoundGroupVolumeSetter: each Integer passed to b is set as the group volume.
 */
final class SoundGroupVolumeUpdater implements g<Integer> {

    private final SoundGroup group;

    private SoundGroupVolumeUpdater(SoundGroup group) {
        this.group = group;
    }

    static g<Integer> create(SoundGroup group) {
        return new SoundGroupVolumeUpdater(group);
    }

    @Override
    public void b(Integer integer) throws Exception {
        group.setVolume(integer);
    }
}
