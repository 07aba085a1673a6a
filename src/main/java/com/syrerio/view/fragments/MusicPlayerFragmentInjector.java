/*
 * Static setter that assigns QueueView's package-private analytics field from outside the
 * fragment.
 */
package com.syrerio.view.fragments;

import com.syrerio.playback.CoachController;

final public class MusicPlayerFragmentInjector {

    public static void setAnalytics(QueueView target, CoachController analytics) {
        target.analytics = analytics;
    }
}
