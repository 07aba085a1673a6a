/*
 * Feeds each frequency the observed stream emits into TunerViewModel.onFrequencyChanged. A value
 * that is not a Short throws ClassCastException.
 */
package com.syrerio.ui.radio;

import io.reactivex.functions.Consumer;

final class FrequencyUpdateConsumer implements Consumer {
    private final TunerViewModel tuner;

    FrequencyUpdateConsumer(TunerViewModel tuner) {
        this.tuner = tuner;
    }

    @Override
    public void accept(Object value) {
        tuner.onFrequencyChanged(((Short) value).intValue());
    }
}
