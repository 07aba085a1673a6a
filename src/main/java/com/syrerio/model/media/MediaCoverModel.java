/*
 * Holds one cover entry of type NONE, ARTIST or PLAYLIST, with an id, a name, cover art and a
 * last-added text. The shorter constructors fill the missing text fields with empty strings, so
 * the no-argument form gives type NONE, id -1 and empty texts. Only the cover art can change after
 * construction, and the model is passed between components as a Parcelable.
 */
package com.syrerio.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrerio.model.base.ObservablePropertyModel;

public class MediaCoverModel extends ObservablePropertyModel implements Parcelable {

	private MediaCoverType coverType;
	private int id;
	private String name;
	private String coverArt;
	private String lastAdded;

	public MediaCoverModel() {
		this(MediaCoverType.NONE, -1, "");
	}

	public MediaCoverModel(MediaCoverType coverType, int id, String name) {
		this(coverType, id, name, "");
	}

	public MediaCoverModel(MediaCoverType coverType, int id, String name, String coverArt) {
		this(coverType, id, name, coverArt, "");
	}

	public MediaCoverModel(MediaCoverType coverType, int id, String name, String coverArt, String lastAdded) {
		this.coverType = coverType;
		this.id = id;
		this.name = name;
		this.coverArt = coverArt;
		this.lastAdded = lastAdded;
	}

	public MediaCoverType getType() {
		return coverType;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return getStringProperty(name);
	}

	public String getCoverArt() {
		return getStringProperty(coverArt);
	}

	public void setCoverArt(String coverArt) {
		this.coverArt = coverArt;
	}

	public String getLastAdded() {
		return getStringProperty(lastAdded);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The type is stored by its ordinal, with -1 for null. The reader indexes values() with
		// it, so the writer and the reader must share the same enum order.
		dest.writeInt(this.coverType == null ? -1 : this.coverType.ordinal());
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeString(this.coverArt);
		dest.writeString(this.lastAdded);
	}

	/**
	 * Fields are read back in the exact order that writeToParcel wrote them.
	 */
	protected MediaCoverModel(Parcel in) {
		int tmpCoverType = in.readInt();
		this.coverType = tmpCoverType == -1 ? null : MediaCoverType.values()[tmpCoverType];
		this.id = in.readInt();
		this.name = in.readString();
		this.coverArt = in.readString();
		this.lastAdded = in.readString();
	}

	public static final Parcelable.Creator<MediaCoverModel> CREATOR = new Parcelable.Creator<MediaCoverModel>() {
		@Override
		public MediaCoverModel createFromParcel(Parcel source) {
			return new MediaCoverModel(source);
		}

		@Override
		public MediaCoverModel[] newArray(int size) {
			return new MediaCoverModel[size];
		}
	};
}
