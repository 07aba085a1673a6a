/*
 * Turns a model id announced by a speaker into a display name and a set of capability flags, and
 * answers questions about them. After construction, setModelId is the only method that sets the
 * flags: exact ids are tested first, then substrings, so branch order decides the match for an id
 * that fits several. Product checks such as isModelOne compare the display name, while region
 * checks search the id text. The object travels through a Parcel with its fields in a fixed order,
 * and the copy constructor duplicates every field.
 */
package com.syrerio.protocol.discovery;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceModel implements Parcelable {
    private String modelId;
    private String displayName;

    private boolean hasNetwork;

    private boolean hasAudio;

    private boolean hasFm;

    private boolean hasAm;

    private boolean hasDab;

     private boolean hasSource;

    private boolean hasSpeakerGroup;

    private boolean hasCd;

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    private boolean hasBluetooth;

    private boolean hasMultiroom;

    private boolean hasAvs;

    // Constructors
    public DeviceModel() {
        // A fresh model reads as Unknown with an empty id, so isUnknownModel and isUpdateDisabled
        // are true and both region checks false until setModelId runs.
        this.displayName = "Unknown";
        this.modelId = "";
    }

    public DeviceModel(DeviceModel other) {
        this.modelId = other.modelId;
        this.displayName = other.displayName;
        this.hasNetwork = other.hasNetwork;
        this.hasAudio = other.hasAudio;
        this.hasFm = other.hasFm;
        this.hasAm = other.hasAm;
        this.hasDab = other.hasDab;
        this.hasSource = other.hasSource;
        this.hasSpeakerGroup = other.hasSpeakerGroup;
        this.hasCd = other.hasCd;
        this.hasBluetooth = other.hasBluetooth;
        this.hasMultiroom = other.hasMultiroom;
        this.hasAvs = other.hasAvs;
    }

    protected DeviceModel(Parcel in) {
        // Reads displayName before modelId, the order writeToParcel uses rather than field order;
        // each boolean comes back from one byte, any non-zero value meaning true.
        this.displayName = in.readString();
        this.modelId = in.readString();
        this.hasNetwork = in.readByte() != 0;
        this.hasAudio = in.readByte() != 0;
        this.hasFm = in.readByte() != 0;
        this.hasAm = in.readByte() != 0;
        this.hasDab = in.readByte() != 0;
        this.hasSource = in.readByte() != 0;
        this.hasSpeakerGroup = in.readByte() != 0;
        this.hasCd = in.readByte() != 0;
        this.hasBluetooth = in.readByte() != 0;
        this.hasMultiroom = in.readByte() != 0;
        this.hasAvs = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.modelId);
        dest.writeByte((byte) (this.hasNetwork ? 1 : 0));
        dest.writeByte((byte) (this.hasAudio ? 1 : 0));
        dest.writeByte((byte) (this.hasFm ? 1 : 0));
        dest.writeByte((byte) (this.hasAm ? 1 : 0));
        dest.writeByte((byte) (this.hasDab ? 1 : 0));
        dest.writeByte((byte) (this.hasSource ? 1 : 0));
        dest.writeByte((byte) (this.hasSpeakerGroup ? 1 : 0));
        dest.writeByte((byte) (this.hasCd ? 1 : 0));
        dest.writeByte((byte) (this.hasBluetooth ? 1 : 0));
        dest.writeByte((byte) (this.hasMultiroom ? 1 : 0));
        dest.writeByte((byte) (this.hasAvs ? 1 : 0));
    }

    /**
     * modelId must not be null: a null id fails the exact matches and then throws at the first
     * contains call.
     */
    public void setModelId(String modelId) {
        this.modelId = modelId;

        // Cube and Orb match only the exact id; together with Model One Digital and Music System
        // Home they are the branches that set network support.
        if ("Cube".equals(modelId)) {
            this.displayName = "Cube";
            this.hasNetwork = true;
            this.hasAudio = true;
            this.hasSource = true;
            this.hasSpeakerGroup = true;
            this.hasBluetooth = true;
        }
        else if ("Orb".equals(modelId)) {
            this.displayName = "Orb/Sphera";
            this.hasNetwork = true;
            this.hasAudio = true;
            this.hasSource = true;
            this.hasSpeakerGroup = true;
            this.hasBluetooth = true;
        }
        else if (modelId.contains("Mod_")) {
            this.displayName = "Model One Digital";
            this.hasNetwork = true;
            this.hasAudio = true;
            this.hasFm = true;
            this.hasSource = true;
            this.hasBluetooth = true;

            if (modelId.contains("FM")) {
                hasFm = true;
            }

            if (modelId.contains("AM")) {
                hasAm = true;
            }

            if (modelId.contains("DAB")) {
                hasDab = true;
            }
        }
        else if ("Conx".equals(modelId)) {
            // Conx is matched exactly and, like Sub and Model CD, gets no network flag.
            this.displayName = "ConX";
            this.hasAudio = true;
            this.hasSource = true;
            this.hasBluetooth = true;
        }
        else if (modelId.contains("SUB_")) {
            this.displayName = "Sub";
            this.hasAudio = true;
            this.hasSource = true;
            this.hasBluetooth = true;
        }
        else if (modelId.contains("CD_")) {
            this.displayName = "Model CD";
            this.hasSource = true;
            this.hasBluetooth = true;
            this.hasCd = true;
        }
        else if (modelId.contains("MSY_")) {
            // Region text picks the tuners: NA or JP gives AM and FM; otherwise EU, ANZ, UK, KR or
            // CN adds DAB as well; any other id gets no tuner. Example: MSY_UK_AVS gives AVS, AM,
            // FM and DAB.
            this.displayName = "Music System Home";
            this.hasNetwork = true;
            this.hasAudio = true;
            this.hasSource = true;
            this.hasBluetooth = true;
            this.hasCd = true;
            this.hasMultiroom = true;

            if (modelId.contains("AVS")) {
                hasAvs = true;
            }

            if (modelId.contains("NA") || modelId.contains("JP")) {
                hasAm = true;
                hasFm = true;
            }
            else if (modelId.contains("EU")||
                     modelId.contains("ANZ") ||
                     modelId.contains("UK") ||
                     modelId.contains("KR") ||
                     modelId.contains("CN")) {
                hasAm = true;
                hasFm = true;
                hasDab = true;
            }
        }
        else {
            // Any other id reads as Unknown, which isUnknownModel and isUpdateDisabled depend on.
            this.displayName = "Unknown";
        }
    }

    public String getModelId() {
        return modelId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasNetworkSupport() {
        return hasNetwork;
    }

    public boolean hasAudioSupport() {
        return hasAudio;
    }

    public boolean hasFmTuner() {
        return hasFm;
    }

    public boolean hasAmTuner() {
        return hasAm;
    }

    public boolean hasDabTuner() {
        return hasDab;
    }

    public boolean hasRadio() {
        // True when any one of the three tuner flags is set.
        return hasFmTuner() ||
                hasAmTuner() ||
                hasDabTuner();
    }

    public boolean hasCdSupport() {
        return hasCd;
    }

    public boolean hasSourceSupport() {
        return hasSource;
    }

    public boolean hasBluetoothSupport() {
        return hasBluetooth;
    }

    public boolean isUnknownModel() {
        // Keyed on the display name, so it is true both for a fresh model and after setModelId
        // with an id that no branch matches.
        return this.displayName.equals("Unknown");
    }

    /**
     * @return True if this device is a Model One Digital.
     */
    public boolean isModelOne() {
        return this.displayName.equals("Model One Digital");
    }

    /**
     * @return True if this device is a Model CD.
     */
    public boolean isModelCd() {
        return this.displayName.equals("Model CD");
    }

    /**
     * @return True if this device is a Music System Home.
     */
    public boolean isMusicSystemHome() {
        return this.displayName.equals("Music System Home");
    }

    /**
     * @return True if this device is a ConX speaker.
     */
    public boolean isConx() {
        return this.displayName.equals("ConX");
    }

    /**
     * @return True if this device is a Sub speaker.
     */
    public boolean isSub() {
        return this.displayName.equals("Sub");
    }

    public boolean isNaRegion() {
        // A case-insensitive substring test on the raw id: MSY_NA becomes msy_na, which contains
        // na.
        return this.modelId.toLowerCase().contains("na");
    }

    public boolean isJpRegion() {
        return this.modelId.toLowerCase().contains("jp");
    }

    public boolean hasMultiroomSupport() {
        return hasMultiroom;
    }

    public boolean hasAvsSupport() {
        return hasAvs;
    }

    // The names the controller uses for the checks above.

    /** Model One Digital: its sources, tuners and time go over the generic DevicePacket opcodes. */
    public boolean usesSpeakerProtocol() {
        return isModelOne();
    }

    public boolean isModelOneCd() {
        return isModelCd();
    }

    public boolean isMusicSystem() {
        return isMusicSystemHome();
    }

    public boolean isAvsDevice() {
        return hasAvsSupport();
    }

    public boolean supportsAvs() {
        return hasAvsSupport();
    }

    public String getName() {
        return getDisplayName();
    }

    public String getCode() {
        return getModelId();
    }

    public String getModelName() {
        return getDisplayName();
    }

    /** A speaker with a source selector must be switched to the network source before it plays a stream. */
    public boolean requiresPlaySource() {
        return hasSourceSupport();
    }

    /** Cube and Orb: the speakers that pair with another as its left or right channel. */
    public boolean hasCapabilities() {
        return hasSpeakerGroup;
    }

    /** There is no firmware path for a model the app does not know. */
    public boolean isUpdateDisabled() {
        return isUnknownModel();
    }

    public boolean isAvsEnabled() {
        return hasAvsSupport();
    }
}
