/*
 * Sets the two @Inject fields of RadioMenuActivity directly. This works because the class is in
 * the same package. repository must be set before bindViewModel and coachPreferences before
 * setupViews, since both are read there.
 */
package com.syrerio.view.activities.radio;

import com.syrerio.playback.CoachController;
import com.syrerio.ui.viewmodel.NavigationViewModel;

public final class RadioMenuInjector {
      public static void injectRepository(RadioMenuActivity activity, NavigationViewModel repository) {
            activity.repository = repository;
      }

      public static void injectCoachPreferences(RadioMenuActivity activity, CoachController coachPreferences) {
            activity.coachPreferences = coachPreferences;
      }
}
