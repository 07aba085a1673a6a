/*
 * Sets the activity's menu model field directly, as field injection would.
 */
package com.syrerio.view.activities.music;

import com.syrerio.ui.viewmodel.NavigationViewModel;

public final class MusicLibraryMenuInjector {

    public static void inject(final MusicLibraryMenuActivity activity, final NavigationViewModel model) {

        activity.menuModel = model;
    }
}
