/*
 * Static setters, one per injected field of SettingsMenuActivity. They must run before bindEvents
 * reads those fields.
 */
package com.syrerio.view.activities.settings;

import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;

/**
 * Assigns SettingsMenuActivity's injected fields, under the names the DI component calls.
 */
public final class SettingsMenuActivityInjector {

    public static void injectCoachController(SettingsMenuActivity activity, CoachController coachController) {
        activity.coachController = coachController;
    }

    /**
     * Assigns the preferences field, which is read when a RATE event is handled.
     */
    public static void injectDeviceMonitor(SettingsMenuActivity activity, AppPreferences preferences) {
        activity.preferences = preferences;
    }
}
