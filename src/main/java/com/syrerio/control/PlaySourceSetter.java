package com.syrerio.control;

import io.reactivex.functions.Consumer;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.PlaySource;

/**
 * Each PlaySource passed to accept is stored as the wrapped group's play source.
 */
final class PlaySourceSetter implements Consumer<PlaySource> {

    private final SoundGroup group;

    private PlaySourceSetter(SoundGroup group) {
        this.group = group;
    }

    static Consumer<PlaySource> create(SoundGroup group) {
        return new PlaySourceSetter(group);
    }

    @Override public void accept(PlaySource integer) throws Exception {
        group.setPlaySource(integer);
    }
}
