/*
 * Writes the given ControlViewModel into a RemoteMediaBrowseActivity's package-visible
 * playbackController field.
 */
package com.syrerio.view.activities.music.sources;

import com.syrerio.utils.ui.ControlViewModel;

public final class RemoteMediaBrowseActivityInjector {
    public static void injectPlaybackController(RemoteMediaBrowseActivity instance, ControlViewModel playbackController) {
        instance.playbackController = playbackController;
    }
}
