/*
 * Exposes the artist, title and album art of one media model for binding. Until setMedia supplies
 * a model, every getter returns an empty string or an empty Uri rather than dereferencing null,
 * and getSubtitle repeats the title.
 */
package com.syrerio.e.media;

import android.net.Uri;

import com.syrerio.model.media.MediaModel;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import java.io.File;

import javax.inject.Inject;

public class MediaInfoPresenter extends BaseViewModel {

    private MediaModel media;

    @Inject
    public MediaInfoPresenter(ResourceProvider navigator, MessageRelay notifier) {
        super(navigator, notifier);
    }

    public void setMedia(MediaModel media) {
        this.media = media;
    }

    public String getArtistName() {
        return media == null ? "" : media.getArtistName();
    }

    public String getMediaTitle() {
        return media == null ? "" : media.getMediaTitle();
    }

    public Uri getAlbumArtUri() {
        // The album art is read as a local file path, so the Uri carries the file scheme.
        return media == null ? Uri.parse("") : Uri.fromFile(new File(media.getAlbumArt()));
    }

    /** The title, shown under the artist. */
    public String getSubtitle() {
        return getMediaTitle();
    }
}
