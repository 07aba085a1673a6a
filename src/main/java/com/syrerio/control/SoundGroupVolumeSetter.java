package com.syrerio.control;

import io.reactivex.functions.Consumer;

import com.syrerio.model.devices.SoundGroup;

/**
 * Each Integer passed to accept becomes the volume of the wrapped group.
 */
final class SoundGroupVolumeSetter implements Consumer<Integer> {

    private final SoundGroup group;

    private SoundGroupVolumeSetter(SoundGroup group) {
        this.group = group;
    }

    static Consumer<Integer> create(SoundGroup group) {
        return new SoundGroupVolumeSetter(group);
    }

    @Override public void accept(Integer integer) throws Exception {
        group.setVolume(integer);
    }
}
