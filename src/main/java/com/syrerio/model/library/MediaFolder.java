/*
 * Models one level of a media library folder: an id, a title, the sub-folders and the playable
 * items directly inside it. It is filled from either a UPnP DIDL browse result or a ViewWindow
 * listing. Each sub-folder it creates holds only an id and a title, with empty lists. As a
 * Parcelable, the whole tree is written recursively.
 */
package com.syrerio.model.library;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrerio.model.media.MediaModel;
import com.syrerio.protocol.luci.ViewWindow;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

public class MediaFolder implements Parcelable, Nameable {

	private String folderId;
	private String title;
	/**
	 * Both lists start empty, so the two-argument constructor and an empty listing leave empty
	 * lists, never null. The getters hand out these same list objects.
	 */
	private List<MediaFolder> subFolders = new ArrayList<>();
	private List<MediaModel> items = new ArrayList<>();

	public MediaFolder(String folderId, String title, DIDLContent contentDir) {
		this.folderId = folderId;
		this.title = title;

		for (Item album : contentDir.getItems()) {
			items.add(new MediaModel(album));
		}

		for (Container subFolder : contentDir.getContainers()) {
			// Child folders get only their id and title here; their contents are not read from
			// this DIDL result.
			subFolders.add(new MediaFolder(subFolder.getId(), subFolder.getTitle()));
		}
	}

	public MediaFolder(String folderId, String title) {
		this.folderId = folderId;
		this.title = title;
	}

	public MediaFolder(String folderId, String title, ViewWindow viewWindow) {
		this(folderId, title);

		// With no contents or no item list, the folder stays empty instead of failing.
		if (viewWindow.getContents() == null || viewWindow.getContents().getItems() == null)
			return;

		for (ViewWindow.ListItem listItem : viewWindow.getContents().getItems()) {
			// Only the exact types "Folder" and "File" are used; any other entry is skipped.
			if (listItem.getItemType().equals("Folder")) {
				subFolders.add(new MediaFolder(Integer.toString(listItem.getItemId()), listItem.getName()));
			} else if (listItem.getItemType().equals("File")) {
				MediaModel item = new MediaModel();
				// The numeric item id goes into the media id, while the folder branch keeps it as
				// text, so 42 becomes "42" there.
				item.setId(listItem.getItemId());
				item.setMediaTitle(listItem.getName());
				item.setAlbumArt(listItem.getStationImage());

				items.add(item);
			}
		}
	}

	public List<MediaFolder> getFolders() {
		return subFolders;
	}

	public List<MediaModel> getItems() {
		return items;
	}

	public String getId() {
		return folderId;
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.folderId);
		dest.writeString(this.title);
		dest.writeList(this.subFolders);
		dest.writeTypedList(this.items);
	}

	protected MediaFolder(Parcel in) {
		this.folderId = in.readString();
		this.title = in.readString();
		this.subFolders = new ArrayList<>();
		// Must read in the same order that writeToParcel wrote: id, title, the sub-folder list,
		// then the typed item list.
		in.readList(this.subFolders, MediaFolder.class.getClassLoader());
		this.items = in.createTypedArrayList(MediaModel.CREATOR);
	}

	public static final Creator<MediaFolder> CREATOR = new Creator<MediaFolder>() {
		public MediaFolder createFromParcel(Parcel source) {
			return new MediaFolder(source);
		}

		public MediaFolder[] newArray(int size) {
			return new MediaFolder[size];
		}
	};

	public String getFolderId() {
		return getId();
	}
}
