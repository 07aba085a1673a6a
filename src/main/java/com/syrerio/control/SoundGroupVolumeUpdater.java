package com.syrerio.control;

import io.reactivex.functions.Consumer;

import com.syrerio.model.devices.SoundGroup;

/**
 * Same behaviour as SoundGroupVolumeSetter: each Integer passed to accept is set as the group volume.
 */
final class SoundGroupVolumeUpdater implements Consumer<Integer> {

    private final SoundGroup group;

    private SoundGroupVolumeUpdater(SoundGroup group) {
        this.group = group;
    }

    static Consumer<Integer> create(SoundGroup group) {
        return new SoundGroupVolumeUpdater(group);
    }

    @Override
    public void accept(Integer integer) throws Exception {
        group.setVolume(integer);
    }
}
