/*
 * Writes the given AppPreferences into a MediaSourcesActivity's package-visible mediaSourceManager
 * field.
 */
package com.syrerio.view.activities.music.sources;

import com.syrerio.playback.AppPreferences;

public final class MediaSourcesActivityInjector {
    public static void injectMediaSourceManager(MediaSourcesActivity instance, AppPreferences mediaSourceManager) {
        instance.mediaSourceManager = mediaSourceManager;
    }
}
