/*
 * Exposes one cover model's name and cover art for binding. Until setMedia supplies a model, the
 * getters return an empty name and an empty Uri instead of failing on null.
 */
package com.syrerio.e.media;

import android.net.Uri;

import com.syrerio.model.media.MediaCoverModel;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import java.io.File;

import javax.inject.Inject;

public class MediaCoverPresenter extends BaseViewModel {

    private MediaCoverModel media;

    @Inject
    public MediaCoverPresenter(ResourceProvider navigator, MessageRelay notifier) {
        super(navigator, notifier);
    }

    public void setMedia(MediaCoverModel media) {
        this.media = media;
    }

    public String getName() {
        return media == null ? "" : media.getName();
    }

    public Uri getCoverUri() {
        // getCoverArt is taken as a local file path and wrapped as a file-scheme Uri.
        return media == null ? Uri.parse("") : Uri.fromFile(new File(media.getCoverArt()));
    }

    /** The name, as the cover page shows it. */
    public String getSubtitle() {
        return getName();
    }
}
