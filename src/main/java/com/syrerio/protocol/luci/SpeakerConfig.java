/*
 * Holds a speaker's group role, stereo channel and label, and carries them between Android
 * components as a Parcelable. Role and channel can be parsed from short codes, digits or full
 * words, and unknown text falls back to MASTER and STEREO. The comma-separated constructor needs
 * exactly three parts. The Parcel constructor reads fields in the order writeToParcel writes them:
 * label, role ordinal, channel ordinal.
 */
package com.syrerio.protocol.luci;

import android.os.Parcel;
import android.os.Parcelable;

import timber.log.Timber;

public class SpeakerConfig implements Parcelable {
    private GroupRole mode = GroupRole.MASTER;
    private StereoChannel channel = StereoChannel.STEREO;
    private String label = "";

    public SpeakerConfig() {
    }

    /**
     * mode and channel must be non-null, because parsing calls trim on them.
     */
    public SpeakerConfig(String mode, String channel, String label) {
        parseMode(mode);
        parseChannel(channel);

        this.label = label;
    }

    public SpeakerConfig(String ddmsMode) {
        // Example: "M,L,Kitchen" gives MASTER, LEFT, "Kitchen". split drops trailing empty
        // strings, so "M,L," yields two parts, and a label containing a comma yields four; both
        // take the error branch and keep the defaults.
        String[] parts = ddmsMode.split(",");

        if (parts.length == 3) {
            parseMode(parts[0]);
            parseChannel(parts[1]);

            label = parts[2];
        } else {
            Timber.e("Error parsing DdmsMode response: %s", ddmsMode);

            mode = GroupRole.MASTER;
            channel = StereoChannel.STEREO;
            label = "";
        }
    }

    public SpeakerConfig(SpeakerConfig copy) {
        mode = copy.mode;
        channel = copy.channel;
        label = copy.label;
    }

    /**
     * values()[ordinal] depends on enum order, so the order of GroupRole and StereoChannel
     * constants must match what writeToParcel wrote.
     */
    protected SpeakerConfig(Parcel in) {
        label = in.readString();
        mode = GroupRole.values()[in.readInt()];
        channel = StereoChannel.values()[in.readInt()];
    }

    public static final Creator<SpeakerConfig> CREATOR = new Creator<SpeakerConfig>() {
        @Override
        public SpeakerConfig createFromParcel(Parcel in) {
            return new SpeakerConfig(in);
        }

        @Override
        public SpeakerConfig[] newArray(int size) {
            return new SpeakerConfig[size];
        }
    };

    public GroupRole getMode() {
        return mode;
    }

    public void setMode(GroupRole mode) {
        this.mode = mode;
    }

    /**
     * Input is trimmed first, so " S " becomes SLAVE; empty or unknown text falls back to MASTER.
     */
    public void parseMode(String textMode) {
        switch (textMode.trim()) {
            case "F":
            case "FREE":
                mode = GroupRole.FREE;
                break;
            case "M":
            case "MASTER":
                mode = GroupRole.MASTER;
                break;
            case "S":
            case "SLAVE":
                mode = GroupRole.SLAVE;
                break;
            default:
                mode = GroupRole.MASTER;
        }
    }

    public StereoChannel getChannel() {
        return channel;
    }

    public void setChannel(StereoChannel channel) {
        this.channel = channel;
    }

    /**
     * Accepts a digit, a letter or a word for each channel, so "2", "R" and "RIGHT" all give
     * RIGHT; anything else gives STEREO.
     */
    public void parseChannel(String textChannel) {
        switch (textChannel.trim()) {
            case "0":
            case "S":
            case "STEREO":
                channel = StereoChannel.STEREO;
                break;
            case "1":
            case "L":
            case "LEFT":
                channel = StereoChannel.LEFT;
                break;
            case "2":
            case "R":
            case "RIGHT":
                channel = StereoChannel.RIGHT;
                break;
            default:
                channel = StereoChannel.STEREO;
        }
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Example output: "[SLAVE,LEFT,Kitchen]".
        return "[" + mode.toString() + "," + channel.toString() + "," + label + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(mode.ordinal());
        dest.writeInt(channel.ordinal());
    }

    public enum GroupRole {
        MASTER,
        SLAVE,
        FREE
    }

    public enum StereoChannel {
        STEREO,
        LEFT,
        RIGHT
    }

    /** The group's creator: the label its members carry. */
    public String getCreatorId() {
        return getLabel();
    }
}
