/*
 * Orderings read by MediaModel.compareTo; DEFAULT makes every pair compare equal.
 */
package com.syrerio.model.media;

public enum SortType {
	DEFAULT,
	SONG_NAME,
	ARTIST_NAME,
	ALBUM_NAME,
	TRACK_NUMBER,
	LAST_ADDED
}
