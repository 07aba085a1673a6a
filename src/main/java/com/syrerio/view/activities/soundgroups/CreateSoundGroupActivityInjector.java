/*
 * Static setters that place the two collaborators into CreateSoundGroupActivity's fields, which
 * setupViews reads.
 */
package com.syrerio.view.activities.soundgroups;

import com.syrerio.playback.CoachController;
import com.syrerio.utils.ui.ControlViewModel;

/**
 * Static setters for the injected fields, which must stay non-private for this class.
 */
public final class CreateSoundGroupActivityInjector {

    /**
     * The parameter is named uiHelper but fills the controlViewModel field.
     */
    public static void injectUiHelper(CreateSoundGroupActivity target, ControlViewModel uiHelper) {
        target.controlViewModel = uiHelper;
    }

    public static void injectCoachController(CreateSoundGroupActivity target, CoachController coachController) {
        target.coachController = coachController;
    }
}
