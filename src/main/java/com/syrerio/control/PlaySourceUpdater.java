package com.syrerio.control;

import b.b.d.g;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.PlaySource;

/**
 * Same behaviour as PlaySourceSetter: each PlaySource passed to b becomes the group's play source.
 */
final class PlaySourceUpdater implements g<PlaySource> {

    private final SoundGroup group;

    private PlaySourceUpdater(SoundGroup group) {
        this.group = group;
    }

    static g<PlaySource> create(SoundGroup group) {
        return new PlaySourceUpdater(group);
    }

    @Override public void b(PlaySource integer) throws Exception {
        group.setPlaySource(integer);
    }
}
