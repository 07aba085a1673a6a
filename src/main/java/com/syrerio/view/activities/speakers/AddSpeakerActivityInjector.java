/*
 * Static setters that write AddSpeakerActivity's two injected fields directly. This works because
 * those fields are package-private and this class shares their package.
 */
package com.syrerio.view.activities.speakers;

import com.syrerio.playback.CoachController;
import com.syrerio.utils.ui.ControlViewModel;

final public class AddSpeakerActivityInjector {

    public static void setImageLoader(AddSpeakerActivity target, ControlViewModel imageLoader) {
        target.imageLoader = imageLoader;
    }


    public static void setAnalytics(AddSpeakerActivity target, CoachController analytics) {
        target.analytics = analytics;
    }

    /**
     * Alias for setImageLoader, as injectCoachController is for setAnalytics. Whichever path is
     * called last decides the field's value.
     */
    public static void injectUiHelper(AddSpeakerActivity target, ControlViewModel uiHelper) {
        setImageLoader(target, uiHelper);
    }

    public static void injectCoachController(AddSpeakerActivity target, CoachController coachController) {
        setAnalytics(target, coachController);
    }
}
