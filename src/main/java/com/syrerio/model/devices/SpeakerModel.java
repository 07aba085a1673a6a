/*
 * Bindable description of one speaker, holding a display name, a model, two image resources, and a
 * network SSID, password and security value. The constructors chain down to the five-argument one,
 * which falls back to the model when the name is empty. String getters return empty strings for
 * null, and the object round-trips through a Parcel.
 */
package com.syrerio.model.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrerio.model.base.ObservablePropertyModel;

public class SpeakerModel extends ObservablePropertyModel implements Parcelable {

    private String name;
    private String model;
    private int imageResId;
    private int smallImageResId;
    private String ssid;
    private String ssidPassword;
    private String security;

    /**
     * Leaves every field null or zero, and the text getters still return empty strings.
     */
    public SpeakerModel() {
    }

    public SpeakerModel(String model, int imageResId, int smallImageResId) {
        // Passes an empty name, so the name falls back to the model.
        this("", model, imageResId, smallImageResId);
    }

    public SpeakerModel(String name, String model, int imageResId, int smallImageResId) {
        // Passes an empty SSID rather than null.
        this(name, "", model, imageResId, smallImageResId);
    }

    public SpeakerModel(String name, String ssId, String model, int imageResId, int smallImageResId) {
        this.ssid = ssId;
        // Name and model must be non-null. An empty name copies the model untrimmed, while a
        // non-empty name is trimmed, so for an empty name and model " X1 " the name keeps the
        // spaces but the model is stored as "X1".
        this.name = name.isEmpty() ? model : name.trim();
        this.model = model.trim();
        this.imageResId = imageResId;
        this.smallImageResId = smallImageResId;
    }

    public String getModel() {
        return getStringProperty(model);
    }

    public String getName() {
        return getStringProperty(name);
    }

    public void setName(String name) {
        // Requires a non-null name and strips surrounding spaces.
        this.name = name.trim();
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getSmallImageResId() {
        return smallImageResId;
    }

    public String getSsid() {
        return getStringProperty(ssid);
    }

    /**
     * SSID, password and security setters store values as given, untrimmed and possibly null.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsidPassword() {
        return getStringProperty(ssidPassword);
    }

    public void setSsidPassword(String ssidPassword) {
        this.ssidPassword = ssidPassword;
    }

    public String getSecurity() {
        return getStringProperty(security);
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    /**
     * Reads seven fields in the same order writeToParcel writes them, so the two must change
     * together.
     */
    protected SpeakerModel(Parcel in) {
        name = in.readString();
        model = in.readString();
        imageResId = in.readInt();
        smallImageResId = in.readInt();
        ssid = in.readString();
        ssidPassword = in.readString();
        security = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes raw fields, so null strings stay null across the Parcel, and only the getters map
        // them to empty.
        dest.writeString(name);
        dest.writeString(model);
        dest.writeInt(imageResId);
        dest.writeInt(smallImageResId);
        dest.writeString(ssid);
        dest.writeString(ssidPassword);
        dest.writeString(security);
    }

    public static final Creator<SpeakerModel> CREATOR = new Creator<SpeakerModel>() {
        @Override
        public SpeakerModel createFromParcel(Parcel in) {
            return new SpeakerModel(in);
        }

        @Override
        public SpeakerModel[] newArray(int size) {
            return new SpeakerModel[size];
        }
    };
}
