/*
 * Kinds of cover entry; MediaCoverModel parcels them by ordinal.
 */
package com.syrerio.model.media;

public enum MediaCoverType {
    NONE,
    ARTIST,
    PLAYLIST
}
