/*
 * Feeds the one-shot frequency read into TunerViewModel.onFrequencyChanged. Each value must be a
 * Short, or the cast throws ClassCastException.
 */
package com.syrerio.ui.radio;

import io.reactivex.functions.Consumer;

final class FrequencySeekConsumer implements Consumer {
      private final TunerViewModel tuner;

      FrequencySeekConsumer(TunerViewModel tuner) {
          this.tuner = tuner;
      }

      @Override
      public void accept(Object value) {
          tuner.onFrequencyChanged(((Short) value).intValue());
      }
}
