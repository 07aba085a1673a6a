/*
 * Static setters that place the three collaborators into SoundGroupsMenuActivity's fields. All
 * must run before setupViews, which hands them to the adapter.
 */
package com.syrerio.view.activities.soundgroups;

import com.syrerio.control.SoundGroupController;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;

/**
 * Static setters for the injected fields, which must stay non-private for this class.
 */
public final class SoundGroupsMenuActivityInjector {

    public static void injectSoundGroupController(SoundGroupsMenuActivity target, SoundGroupController soundGroupController) {
        target.soundGroupController = soundGroupController;
    }

    /**
     * The parameter is named deviceManager but fills the speakerController field.
     */
    public static void injectDeviceManager(SoundGroupsMenuActivity target, DlnaSpeakerController deviceManager) {
        target.speakerController = deviceManager;
    }

    public static void injectCoachController(SoundGroupsMenuActivity target, CoachController coachController) {
        target.coachController = coachController;
    }
}
