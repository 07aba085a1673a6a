/*
 * Holds display data for one speaker: an id, name, model, three icons, its stereo channel and
 * three role flags. The constructor derives the role flags from a GroupRole, and the setters can
 * change them afterwards. Equality and hashing depend only on the id.
 */
package com.syrerio.model.devices;

import android.graphics.drawable.Drawable;

import com.syrerio.R;
import com.syrerio.model.base.PropertyModel;
import com.syrerio.protocol.luci.SpeakerConfig;

public class SoundGroupDevice extends PropertyModel {

    private String id;
    private String name;
    private String speakerModel;
    private Drawable smallestIcon;
    private Drawable smallIcon;
    private Drawable batteryIcon;
    private SpeakerConfig.StereoChannel speakerType;
    private boolean master;
    private boolean slave;
    private boolean free;
    private boolean usableOnGroup;

    public SoundGroupDevice(String id, String name, String speakerModel, Drawable smallIcon, Drawable smallestIcon, Drawable batteryIcon, SpeakerConfig.GroupRole groupRole, SpeakerConfig.StereoChannel stereoChannel, boolean usableOnGroup) {
        this.id = id;
        this.name = name;
        this.speakerModel = speakerModel;
        this.smallIcon = smallIcon;
        this.smallestIcon = smallestIcon;
        this.batteryIcon = batteryIcon;
        this.usableOnGroup = usableOnGroup;

        // A null role leaves all three flags false. Otherwise at most one flag becomes true, and
        // none does if the role matches none of the three.
        if (groupRole != null) {
            this.master = groupRole.equals(SpeakerConfig.GroupRole.MASTER);
            this.slave = groupRole.equals(SpeakerConfig.GroupRole.SLAVE);
            this.free = groupRole.equals(SpeakerConfig.GroupRole.FREE);
        }

        this.speakerType = stereoChannel;
    }

    /**
     * String getters turn null into an empty string through PropertyModel.
     */
    public String getId() {
        return getStringProperty(id);
    }

    public String getName() {
        return getStringProperty(name);
    }

    public String getSpeakerModel() {
        return getStringProperty(speakerModel);
    }

    /**
     * Maps LEFT and RIGHT to their own labels and anything else, including a null channel, to the
     * stereo label.
     */
    public int getSpeakerTypeResId() {

        if (speakerType != null && speakerType.equals(SpeakerConfig.StereoChannel.LEFT)) {
            return R.string.lbl_row_for_device_type_left;
        }

        if (speakerType != null && speakerType.equals(SpeakerConfig.StereoChannel.RIGHT)) {
            return R.string.lbl_row_for_device_type_right;
        }

        return R.string.lbl_row_for_device_type_stereo;
    }

    public Drawable getSmallestIcon() {
        return smallestIcon;
    }

    public Drawable getSmallIcon() {
        return smallIcon;
    }

    public Drawable getBatteryIcon() {
        return batteryIcon;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean isSlave() {
        return slave;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * Each role setter changes only its own flag and does not clear the others, so keeping exactly
     * one true is left to the caller.
     */
    public void setMaster(boolean master) {
        this.master = master;
    }

    public void setSlave(boolean slave) {
        this.slave = slave;
    }

    public void setFree(boolean free) {
        this.free = free;
    }


    public boolean isUsableOnAGroup() {
        return usableOnGroup;
    }

    /**
     * Compares the raw id rather than getId, so equal ids make two devices equal whatever their
     * names or roles.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SoundGroupDevice that = (SoundGroupDevice) o;

        return id.equals(that.id);
    }

    /**
     * Hashes the same raw id that equals compares, so equal devices hash alike.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
