/*
 * Writes the given ControlViewModel straight into an AirableSourceActivity's controlViewModel
 * field, which this class can reach because both share this package.
 */
package com.syrerio.view.activities.music.sources;

import com.syrerio.utils.ui.ControlViewModel;

public final class AirableSourceActivityInjector {
    public static void injectPlaybackController(AirableSourceActivity instance, ControlViewModel playbackController) {
        instance.controlViewModel = playbackController;
    }
}
