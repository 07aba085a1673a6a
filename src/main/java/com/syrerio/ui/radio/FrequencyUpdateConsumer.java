package com.syrerio.ui.radio;

import b.b.d.g;

/**
 * Feeds values from the frequency stream into the tuner. The value must be a Short, or the cast
 * throws.
 */
final class FrequencyUpdateConsumer implements g {
    private final TunerViewModel tuner;

    FrequencyUpdateConsumer(TunerViewModel tuner) {
        this.tuner = tuner;
    }

    @Override
    public void b(Object value) {
        tuner.onFrequencyChanged(((Short) value).intValue());
    }
}
