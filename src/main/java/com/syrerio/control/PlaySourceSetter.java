package com.syrerio.control;

import b.b.d.g;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.PlaySource;

/**
 * Each PlaySource passed to b is stored as the wrapped group's play source.
 */
final class PlaySourceSetter implements g<PlaySource> {

    private final SoundGroup group;

    private PlaySourceSetter(SoundGroup group) {
        this.group = group;
    }

    static g<PlaySource> create(SoundGroup group) {
        return new PlaySourceSetter(group);
    }

    @Override public void b(PlaySource integer) throws Exception {
        group.setPlaySource(integer);
    }
}
