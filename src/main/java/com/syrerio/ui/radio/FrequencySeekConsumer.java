package com.syrerio.ui.radio;

import b.b.d.g;

/**
 * Feeds the one-shot frequency read into the tuner. The value must be a Short, or the cast throws.
 */
final class FrequencySeekConsumer implements g {
      private final TunerViewModel tuner;

      FrequencySeekConsumer(TunerViewModel tuner) {
          this.tuner = tuner;
      }

      @Override
      public void b(Object value) {
          tuner.onFrequencyChanged(((Short) value).intValue());
      }
}
