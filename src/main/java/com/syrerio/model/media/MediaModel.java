/*
 * Describes one playable audio track for lists, sorting and playback. A track is built either from
 * plain field values, with the caller's media id, or from a UPnP DIDL Item, with media id -1 and
 * the DIDL id kept in itemId; a ViewWindow listing uses the empty constructor and setters instead.
 * toItem turns the model back into a DIDL MusicTrack and chooses server URLs or the stored path by
 * the media id. Equality and hashing use only the two ids, while ordering follows each instance's
 * sort type.
 */
package com.syrerio.model.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrerio.model.base.ObservablePropertyModel;
import com.syrerio.model.library.Nameable;
import com.syrerio.protocol.dlna.control.MediaUtils;
import com.syrerio.utils.UiUtils;

import java.io.File;
import java.net.URI;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.Item;
import org.jupnp.support.model.item.MusicTrack;
import org.joda.time.Duration;

public class MediaModel extends ObservablePropertyModel implements Parcelable, Nameable, Comparable<MediaModel> {

    /**
     * A positive value makes toItem build server URLs; tracks built from a DIDL Item hold -1.
     */
    private long mediaId;
    /**
     * Empty for tracks built from field values and the DIDL object id otherwise; together with
     * mediaId it decides equality.
     */
    private String itemId;
    private String artistName;
    private String mediaTitle;
    private String albumName;
    private int albumId;
    private String albumArt;
    /**
     * duration is the display text, short or long depending on length. dlnaDuration uses the long
     * format and, for DIDL tracks, is the resource's own duration text.
     */
    private String duration;
    private int trackNumber;
    private String dlnaDuration;
    private long lastAdded;
    private boolean playing;
    private String mimeType;
    private long size;
	/**
	 * For DIDL tracks this is the first resource's URI text; toItem uses it as the resource value
	 * only when mediaId is not positive.
	 */
	private String path;
    /**
     * Each instance carries its own sort key, and compareTo reads only the key of the object it is
     * called on.
     */
    private SortType sortType = SortType.SONG_NAME;

    /** The audio container of the phone's content directory (LocalContentDirectory), which holds these items. */
    private static final String AUDIO_CONTAINER_ID = "0" + File.separator + "10";

    public MediaModel() {
    }

    /**
     * Same as the full constructor with empty album art, so hasAlbumArt returns false.
     */
    public MediaModel(long mediaId, String artistName, String mediaTitle, String albumName, int albumId, int duration, int trackNumber, long lastAdded, String mimeType, long size, String path) {
        this(mediaId, artistName, mediaTitle, albumName, albumId, "", duration, trackNumber, lastAdded, mimeType, size, path);
    }

    public MediaModel(long mediaId, String artistName, String mediaTitle, String albumName, int albumId, String albumArt, int duration, int trackNumber, long lastAdded, String mimeType, long size, String path) {
        // duration is in milliseconds: shown short under an hour, and long (with hours) from an hour.
        // For example, 215000 gives a period of 3 minutes 35 seconds.
        Duration durationObject = Duration.millis(duration);

        this.mediaId = mediaId;
        this.itemId = "";
        this.artistName = artistName;
        this.mediaTitle = mediaTitle;
        this.albumName = albumName;
        this.albumId = albumId;
        this.albumArt = albumArt;
        // For example, 3725000 ms has one standard hour and takes the long format, while 215000 ms
        // has none and takes the short one.
        this.duration = (durationObject.getStandardHours() > 0 ? UiUtils.longDurationFormat : UiUtils.shortDurationFormat).print(durationObject.toPeriod());
        this.trackNumber = trackNumber;
        // Kept in the long format whatever the length, so the DIDL resource duration always
        // includes hours.
        this.dlnaDuration = UiUtils.longDurationFormat.print(durationObject.toPeriod());
        this.lastAdded = lastAdded;
        this.mimeType = mimeType;
        this.size = size;
	    this.path = path;
    }

    /**
     * Reads title, creator, album and album art from the item, and mime type, size, duration and
     * path from its first resource, so the item needs at least one resource. Album id and
     * last-added are zero, and a missing size or album art becomes 0 or an empty string.
     */
    public MediaModel(Item item) {
        this.mediaId = -1;
        this.itemId = item.getId();
        this.artistName = item.getCreator();
        this.mediaTitle = item.getTitle();
        this.albumName = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM.class);
        this.albumId = 0;
        URI albumArtUri = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
        this.albumArt = albumArtUri == null ? "" : albumArtUri.toString();
        this.dlnaDuration = item.getFirstResource().getDuration();
        this.lastAdded = 0;
        this.mimeType = item.getFirstResource().getProtocolInfo().getContentFormatMimeType().getType();
        Long resSize = item.getFirstResource().getSize();
        this.size = resSize == null ? 0L : resSize;
	    this.path = item.getFirstResource().getValue();
    }

    public Item toItem() {
	    String audioPath;
	    DIDLObject.Property.UPNP.ALBUM_ART_URI albumArtUri = null;

	    // A positive id means the audio and album art URLs are built from the current server URL;
	    // otherwise the stored path and album art are used as they are.
	    if (mediaId > 0) {
		    String serverUrl = MediaUtils.getServerUrl();
		    audioPath = MediaUtils.getAudioPath(serverUrl, this);
		    if (hasAlbumArt())
			    albumArtUri = new DIDLObject.Property.UPNP.ALBUM_ART_URI(URI.create(MediaUtils.getAlbumImagePath(serverUrl, this)));
	    } else {
		    audioPath = path;
		    // URI.create throws IllegalArgumentException for text that is not a valid URI.
		    if (hasAlbumArt())
			    albumArtUri = new DIDLObject.Property.UPNP.ALBUM_ART_URI(URI.create(albumArt));
	    }

        Res resource = new Res(mimeType, size, dlnaDuration, null, audioPath);
        // The track id is the text form of mediaId, so a DIDL-built track comes out with id "-1".
        // The artist name fills both the creator and the artist role, under the fixed audio
        // container.
        MusicTrack item = new MusicTrack(String.valueOf(mediaId), AUDIO_CONTAINER_ID, mediaTitle, artistName, albumName, new PersonWithRole(artistName), resource);
	    if (albumArtUri != null)
	        item.addProperty(albumArtUri);
        return item;
    }

    /**
     * Widens the int into the long media id, as done when a ViewWindow file entry is converted.
     */
    public void setId(int id) {
        this.mediaId = id;
    }

    public long getId() {
        return mediaId;
    }

    public String getArtistName() {
        return getStringProperty(artistName);
    }

    public String getMediaTitle() {
        return getStringProperty(mediaTitle);
    }

    public String getAlbumName() {
        return getStringProperty(albumName);
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumArt() {
        return getStringProperty(albumArt);
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public String getDuration() {
        return getStringProperty(duration);
    }

    public String getDlnaDuration() {
        return getStringProperty(dlnaDuration);
    }

    public long getLastAdded() {
        return lastAdded;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

	public String getPath() {
		return this.path;
	}

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public boolean hasAlbumArt() {
        return !TextUtils.isEmpty(albumArt);
    }

    public SortType getSortType() {
        return sortType;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    @Override
    public String getName() {
        return getMediaTitle();
    }

    @Override
    public boolean equals(Object obj) {
        // Only mediaId and itemId count, so two tracks with the same ids but different titles or
        // playing state are equal.
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        MediaModel that = (MediaModel) obj;
        if (mediaId != that.mediaId)
            return false;
        return itemId != null ? itemId.equals(that.itemId) : that.itemId == null;
    }

    @Override
    public int hashCode() {
        // Folds the long's high half into its low half, then mixes in itemId; for example, mediaId
        // 5 with a null itemId gives 31 * 5 + 0 = 155.
        int result = (int) (mediaId ^ (mediaId >>> 32));
        result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(MediaModel mediaModel) {
        // String keys use String.compareTo, which is case-sensitive. LAST_ADDED and TRACK_NUMBER
        // sort ascending, and DEFAULT treats every pair as equal.
        if (getSortType().equals(SortType.SONG_NAME))
            return getName().compareTo(mediaModel.getName());
        else if (getSortType().equals(SortType.ARTIST_NAME))
            return getArtistName().compareTo(mediaModel.getArtistName());
        else if (getSortType().equals(SortType.ALBUM_NAME))
            return getAlbumName().compareTo(mediaModel.getAlbumName());
        else if (getSortType().equals(SortType.LAST_ADDED))
            return (getLastAdded() > mediaModel.getLastAdded()) ? 1 : (getLastAdded() == mediaModel.getLastAdded() ? 0 : -1);
        else if (getSortType().equals(SortType.TRACK_NUMBER))
            return (getTrackNumber() > mediaModel.getTrackNumber()) ? 1 : (getTrackNumber() == mediaModel.getTrackNumber() ? 0 : -1);
        else
            return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mediaId);
        dest.writeString(this.itemId);
        dest.writeString(this.artistName);
        dest.writeString(this.mediaTitle);
        dest.writeString(this.albumName);
        dest.writeInt(this.albumId);
        dest.writeString(this.albumArt);
        dest.writeString(this.duration);
        dest.writeInt(this.trackNumber);
        dest.writeString(this.dlnaDuration);
        dest.writeLong(this.lastAdded);
        dest.writeByte(this.playing ? (byte) 1 : (byte) 0);
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
	    dest.writeString(this.path);
        // The sort type goes in by ordinal, with -1 for null, and the reader indexes
        // SortType.values() with it. The field order here must match the Parcel constructor
        // exactly.
        dest.writeInt(this.sortType == null ? -1 : this.sortType.ordinal());
    }

    protected MediaModel(Parcel in) {
        this.mediaId = in.readLong();
        this.itemId = in.readString();
        this.artistName = in.readString();
        this.mediaTitle = in.readString();
        this.albumName = in.readString();
        this.albumId = in.readInt();
        this.albumArt = in.readString();
        this.duration = in.readString();
        this.trackNumber = in.readInt();
        this.dlnaDuration = in.readString();
        this.lastAdded = in.readLong();
        this.playing = in.readByte() != 0;
        this.mimeType = in.readString();
        this.size = in.readLong();
	    this.path = in.readString();
        int tmpSortType = in.readInt();
        this.sortType = tmpSortType == -1 ? null : SortType.values()[tmpSortType];
    }

    public static final Parcelable.Creator<MediaModel> CREATOR = new Parcelable.Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new MediaModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
