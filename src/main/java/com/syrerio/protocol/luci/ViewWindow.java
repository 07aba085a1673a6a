/*
 * Models a device view window decoded from JSON by the SerializedName keys and passed between
 * Android components as Parcelables. A ViewWindow holds a title that classifies it as a play or
 * browse view, a command id, and a PlayerState with now-playing fields, a browse item list and an
 * optional JSON string of controls. Two constructors build a PlayView from a StringPayload or a
 * TimeSetting instead of JSON. Copy constructors copy the state and each list item into new
 * objects. Each Parcel constructor must read fields in the order its writeToParcel writes them.
 */
package com.syrerio.protocol.luci;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonPrimitive;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.syrerio.model.base.PropertyModel;
import com.syrerio.protocol.StringPayload;
import com.syrerio.protocol.TimeSetting;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ViewWindow extends PropertyModel implements Parcelable {

	@SerializedName("Title")
	private String title;

	@SerializedName("CMD ID")
	private int commandId;

	@SerializedName("Window CONTENTS")
	private PlayerState contents;

	/**
	 * Starts with an empty title and an empty state so that the title checks and getters work
	 * before any field is set; the copy constructor does not call this, and copies every field
	 * instead.
	 */
	public ViewWindow() {
		contents = new PlayerState();
		title = "";
	}

	public ViewWindow(StringPayload payload) {
		this();

		// Primary, secondary and tertiary strings become track, album and artist; the PlayView
		// title then lets hasTrackInfo report true.
		contents.setTrackName(payload.getPrimary());
		contents.setAlbum(payload.getSecondary());
		contents.setArtist(payload.getTertiary());

		title = "PlayView";
	}

	public ViewWindow(TimeSetting time) {
		this();

		// Example: channel 3 and slot 10 give the track name "Track 3 of 10".
		contents.setTrackName("Track " + time.getChannel() + " of " + time.getSlot());

		title = "PlayView";
	}

	public ViewWindow(ViewWindow copy) {
		this.commandId = copy.commandId;
		this.title = copy.title;
		// The state and its item list are copied into new objects, so editing the copy's items
		// leaves the source unchanged.
		this.contents = new PlayerState(copy.contents);
	}

	protected ViewWindow(Parcel in) {
		// Reads in the order writeToParcel writes: commandId, title, then contents.
		commandId = in.readInt();
		title = in.readString();
		contents = in.readParcelable(PlayerState.class.getClassLoader());
	}

	public PlayerState getContents() {
		return contents;
	}

	public boolean isBrowseView() {
		// Title checks are exact and case-sensitive, so "playview" counts as neither kind.
		return title.equals("BrowseView");
	}

	public boolean isPlayView() {
		return title.equals("PlayView");
	}

	public boolean hasTrackInfo() {
		// True only for a PlayView whose track name is non-empty; getTrackName turns the literal
		// text "null" into empty, so that counts as no track info.
		return isPlayView() && !TextUtils.isEmpty(contents.getTrackName());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(commandId);
		dest.writeString(title);
		dest.writeParcelable(contents, flags);
	}

	public static final Creator<ViewWindow> CREATOR = new Creator<ViewWindow>() {
		@Override
		public ViewWindow createFromParcel(Parcel in) {
			return new ViewWindow(in);
		}

		@Override
		public ViewWindow[] newArray(int size) {
			return new ViewWindow[size];
		}
	};

	public static class ListItem extends PropertyModel implements Parcelable {

		@SerializedName("Name")
		private String name;

		@SerializedName("Favorite")
		private int favorite;

		@SerializedName("Item ID")
		private int itemId;

		@SerializedName("ItemType")
		private String itemType;

		@SerializedName("StationImage")
		private String stationImage;

		protected ListItem(Parcel in) {
			// The read order here matches writeToParcel (favorite, item id, type, name, image),
			// not the order the fields are declared in.
			favorite = in.readInt();
			itemId = in.readInt();
			itemType = in.readString();
			name = in.readString();
			stationImage = in.readString();
		}

		public ListItem(ListItem copy) {
			this.favorite = copy.favorite;
			this.itemId = copy.itemId;
			this.itemType = copy.itemType;
			this.name = copy.name;
			this.stationImage = copy.stationImage;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(favorite);
			dest.writeInt(itemId);
			dest.writeString(itemType);
			dest.writeString(name);
			dest.writeString(stationImage);
		}

		public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
			@Override
			public ListItem createFromParcel(Parcel in) {
				return new ListItem(in);
			}

			@Override
			public ListItem[] newArray(int size) {
				return new ListItem[size];
			}
		};

		public int getItemId() {
			return itemId;
		}

		public String getItemType() {
			// Surrounding whitespace is trimmed from the item type before returning.
			return getStringProperty(itemType).trim();
		}

		public String getName() {
			return getStringProperty(name);
		}

		public String getStationImage() { return getStringProperty(stationImage); }

	}

	public static class MenuItem2 implements Parcelable {
		@SerializedName("name")
		private String name;

		@SerializedName("enabled")
		private boolean enabled;

		@SerializedName("selected")
		private boolean selected;

		@SerializedName("type")
		private String type;

		protected MenuItem2(Parcel in) {
			name = in.readString();
			// Each boolean travels as one byte, and any nonzero byte reads back as true.
			enabled = in.readByte() != 0;
			selected = in.readByte() != 0;
			type = in.readString();
		}

		public static final Creator<MenuItem2> CREATOR = new Creator<MenuItem2>() {
			@Override
			public MenuItem2 createFromParcel(Parcel in) {
				return new MenuItem2(in);
			}

			@Override
			public MenuItem2[] newArray(int size) {
				return new MenuItem2[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeByte((byte) (enabled ? 1 : 0));
			dest.writeByte((byte) (selected ? 1 : 0));
			dest.writeString(type);
		}

		public String getName() {
			return name;
		}

		public boolean isEnabled() {
			return enabled;
		}
	}

	public static class PlayerState extends PropertyModel implements Parcelable {
		/**
		 * Strings start empty and the item list starts empty, so getters and the copy loop work on
		 * a state that never received JSON.
		 */
		PlayerState() {
			browser = "";
			items = new ArrayList<>();
			album = "";
			artist = "";
			bitRate = "";
			coverArtUrl = "";
			favourite = "";
			genre = "";
			mime = "";
			playUrl = "";
			sampleRate = "";
			trackName = "";
		}

		PlayerState(PlayerState copy) {
			this.browser = copy.browser;
			this.index = copy.index;
			this.itemCount = copy.itemCount;
			// Each ListItem is copied individually, so the two states never share item objects.
			this.items = new ArrayList<>();

			for (ViewWindow.ListItem item : copy.items) {
				items.add(new ViewWindow.ListItem(item));
			}

			this.album = copy.album;
			this.artist = copy.artist;
			this.bitRate = copy.bitRate;
			this.coverArtUrl = copy.coverArtUrl;
			this.currentSource = copy.currentSource;
			this.currentTime = copy.currentTime;
			this.favourite = copy.favourite;
			this.genre = copy.genre;
			this.mime = copy.mime;
			this.playState = copy.playState;
			this.playUrl = copy.playUrl;
			this.repeat = copy.repeat;
			this.sampleRate = copy.sampleRate;
			this.shuffle = copy.shuffle;
			this.totalTime = copy.totalTime;
			this.trackName = copy.trackName;
			this.controlsJson = copy.controlsJson;
		}

		protected PlayerState(Parcel in) {
			// Same order as writeToParcel; createTypedArrayList pairs with writeTypedList, and a
			// new field needs matching lines in both methods.
			browser = in.readString();
			index = in.readInt();
			itemCount = in.readInt();
			items = in.createTypedArrayList(ViewWindow.ListItem.CREATOR);
			album = in.readString();
			artist = in.readString();
			bitRate = in.readString();
			coverArtUrl = in.readString();
			currentSource = in.readInt();
			currentTime = in.readInt();
			favourite = in.readString();
			genre = in.readString();
			mime = in.readString();
			playState = in.readInt();
			playUrl = in.readString();
			repeat = in.readInt();
			sampleRate = in.readString();
			shuffle = in.readInt();
			totalTime = in.readInt();
			trackName = in.readString();
		}

		public static final Creator<PlayerState> CREATOR = new Creator<PlayerState>() {
			@Override
			public PlayerState createFromParcel(Parcel in) {
				return new PlayerState(in);
			}

			@Override
			public PlayerState[] newArray(int size) {
				return new PlayerState[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(browser);
			dest.writeInt(index);
			dest.writeInt(itemCount);
			dest.writeTypedList(items);
			dest.writeString(album);
			dest.writeString(artist);
			dest.writeString(bitRate);
			dest.writeString(coverArtUrl);
			dest.writeInt(currentSource);
			dest.writeInt(currentTime);
			dest.writeString(favourite);
			dest.writeString(genre);
			dest.writeString(mime);
			dest.writeInt(playState);
			dest.writeString(playUrl);
			dest.writeInt(repeat);
			dest.writeString(sampleRate);
			dest.writeInt(shuffle);
			dest.writeInt(totalTime);
			dest.writeString(trackName);
		}

		@SerializedName("Browser")
		private String browser;

		@SerializedName("Index")
		private int index;

		@SerializedName("Item Count")
		private int itemCount;

		@SerializedName("ItemList")
		private List<ViewWindow.ListItem> items;

		@SerializedName("Album")
		private String album;

		@SerializedName("Artist")
		private String artist;

		@SerializedName("BitRate")
		private String bitRate;

		@SerializedName("CoverArtUrl")
		private String coverArtUrl;

		@SerializedName("Current Source")
		private int currentSource;

		@SerializedName("Current_time")
		private int currentTime;

		@SerializedName("Favourite")
		private String favourite;

		@SerializedName("Genre")
		private String genre;

		@SerializedName("Mime")
		private String mime;

		@SerializedName("PlayState")
		private int playState;

		@SerializedName("PlayUrl")
		private String playUrl;

		@SerializedName("Repeat")
		private int repeat;

		@SerializedName("SampleRate")
		private String sampleRate;

		@SerializedName("Shuffle")
		private int shuffle;

		@SerializedName("TotalTime")
		private int totalTime;

		@SerializedName("TrackName")
		private String trackName;

		@SerializedName("ControlsJson")
		private JsonPrimitive controlsJson;

		public List<ViewWindow.ListItem> getItems() {
			return items;
		}

		public String getAlbum() {
			String name = getStringProperty(album);
			// The literal text "null" is shown as an empty album; getArtist and getTrackName apply
			// the same rule.
			if (name.equals("null"))
				name = "";

			return name;
		}

		public void setAlbum(String album) {
			this.album = album;
		}

		public String getArtist() {
			String artistName = getStringProperty(artist);
			if (artistName.equals("null"))
				artistName = "";

			return artistName;
		}

		public void setArtist(String artist) {
			this.artist = artist;
		}

		public String getCoverArtUrl() { return getStringProperty(coverArtUrl); }

		/** The name the sound group cards read the cover under. */
		public String getImageUrl() { return getCoverArtUrl(); }

		public int getPlayState() {
			return playState;
		}

		public ProtocolConstants.PlaybackState getPlaybackState() {
			// The number indexes PlaybackState by position, so 2 gives PAUSED; a value outside 0
			// to 6 throws ArrayIndexOutOfBoundsException.
			return ProtocolConstants.PlaybackState.values()[getPlayState()];
		}

		public String getPlayUrl() {
			return getStringProperty(playUrl);
		}

		public int getShuffle() {
			return shuffle;
		}

		public int getTotalTime() {
			return totalTime;
		}

		public int getCurrentTime() {
			return currentTime;
		}

		public String getTrackName() {
			String name = getStringProperty(trackName);
			if (name.equals("null"))
				name = "";

			return name;
		}

		public void setTrackName(String name) {
			this.trackName = name;
		}

		public List<MenuItem2> getControls() {
			// Decodes with a new Gson on every call and returns null when the key is absent or its
			// value is not a JSON string. Example: the string [{"name":"Play","enabled":true}]
			// gives one MenuItem2 that is enabled and not selected.
			List<MenuItem2> items = null;

			if (controlsJson != null) {
				if (controlsJson.isString()) {
					if (controlsJson.getAsString() != null) {
						Type type = new TypeToken<List<MenuItem2>>(){}.getType();
						items = new Gson().fromJson(controlsJson.getAsString(), type);
					}
				}
			}

			return items;
		}
	}

	// The names the controller uses for the checks above.

	public boolean isNowPlayingView() {
		return isPlayView();
	}

	public boolean hasData() {
		return hasTrackInfo();
	}
}
