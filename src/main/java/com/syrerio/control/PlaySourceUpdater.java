package com.syrerio.control;

import io.reactivex.functions.Consumer;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.PlaySource;

/**
 * Same behaviour as PlaySourceSetter: each PlaySource passed to accept becomes the group's play source.
 */
final class PlaySourceUpdater implements Consumer<PlaySource> {

    private final SoundGroup group;

    private PlaySourceUpdater(SoundGroup group) {
        this.group = group;
    }

    static Consumer<PlaySource> create(SoundGroup group) {
        return new PlaySourceUpdater(group);
    }

    @Override public void accept(PlaySource integer) throws Exception {
        group.setPlaySource(integer);
    }
}
