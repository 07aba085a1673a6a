/*
 * Holds one speaker found by SSDP discovery: its address, name, port, firmware, group role and
 * zone, model capabilities, battery and signal data, plus a last-seen time and a load status. The
 * notify constructor builds it from the header map that SsdpClient parses, the copy constructor
 * rebuilds nested values, and the Parcel methods pass it between Android components by writing and
 * reading fields in one fixed order. Every group role check and change goes through the
 * SpeakerConfig held in ddmsMode. Equality and hash use only the address, while sorting uses the
 * name. A second block of methods gives other names for the same getters and setters.
 */
package com.syrerio.protocol.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrerio.model.base.PropertyModel;
import com.syrerio.protocol.DeviceMode;
import com.syrerio.protocol.RssiData;
import com.syrerio.protocol.luci.SpeakerConfig;
import com.syrerio.protocol.message.BatteryInformation;

import timber.log.Timber;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

public class Device2 extends PropertyModel implements Parcelable, Comparable<Device2> {

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<Device2> CREATOR = new Creator<Device2>() {
        @Override
        public Device2 createFromParcel(Parcel in) {
            return new Device2(in);
        }

        @Override
        public Device2[] newArray(int size) {
            return new Device2[size];
        }
    };

    /**
     * The notify constructor sets Discovered itself; every other state arrives through setStatus,
     * and the copy constructor carries the status across.
     */
    public enum DeviceStatus {
        Discovered,
        Loading,
        Loaded,
        FailedToLoad,
        Stale
    }

    /** IP Address. */
    private InetAddress address;

    /** Name of the device. */
    private String name;

    /** Device port. */
    private int port;

    /** Firmware version of the major firmware. */
    private VersionDetails versionDetails;

    /** ID of the zone that the device currently belongs. */
    private String zoneId;

    /** Name of the current scene this device belongs. */
    private String sceneName;

    /** Model details for the device. */
    private DeviceModel model;

    /** Current battery information. */
    private BatteryInformation batteryInfo;

    /** DDMS multi-room mode. */
    private SpeakerConfig ddmsMode;

    /**
     * Built from the MRAMode header in the notify constructor.
     */
    private DeviceMode mraMode;

    /**
     * Starts as an empty RssiData on discovery; the copy constructor rebuilds it from the source
     * device.
     */
    private RssiData rssiData;

    /** Timestamp of when we last saw a notify from this device or found it. */
    private long lastSeenTimestamp;

    /** Current status of the device. */
    private DeviceStatus status;

    /**
     * Leaves every field null or zero, so ddmsMode must be set before any role check such as
     * isMaster is used.
     */
    public Device2() {

    }

    /**
     * Create a device from the parts of a HTTP Notify packet.
     * @param ip Device IP address.
     * @param params Map of "Notify" parameters parsed from response packet.
     */
    public Device2(InetAddress ip, Map<String, String> params) {
        // Every device made from a packet starts as Discovered.
        this.status = DeviceStatus.Discovered;

        this.address = ip;

        this.name = params.get("DeviceName");
        // State wins over DeviceState when both are sent, e.g. State=X and DeviceState=Y give X;
        // with neither, SpeakerConfig gets an empty string.
        String deviceState = "";

        if (params.containsKey("State")) {
            deviceState = params.get("State");
        }
        else if (params.containsKey("DeviceState")) {
            deviceState = params.get("DeviceState");
        }

        String concurrentSSID = params.get("DDMSConcurrentSSID");
        String speakerType = params.get("SPEAKERTYPE");
        this.ddmsMode = new SpeakerConfig(deviceState, speakerType, concurrentSSID);

        if (params.containsKey("ZoneID")) {
            this.zoneId = params.get("ZoneID");
        }
        else {
            this.zoneId = System.getProperty("syrerio.zone.group", "239.255.255.251") + ":"
                    + System.getProperty("syrerio.zone.port", "3000");
        }

        // Integer.valueOf throws NumberFormatException when PORT is missing or not a plain
        // integer; SsdpClient.handleMessage catches it and drops the packet, so no half-built
        // device is emitted.
        this.port = Integer.valueOf(params.get("PORT"));
        // A missing FWVERSION passes null, which VersionDetails treats as empty, leaving all its
        // numbers at 0.
        this.versionDetails = new VersionDetails(params.get("FWVERSION"));
        this.mraMode = new DeviceMode(params.get("MRAMode"));

        // The model starts as Unknown with an empty id; setModelName fills in its name and
        // capabilities later.
        this.model = new DeviceModel();

        this.rssiData = new RssiData();

        // Stamps the time of this packet so lastSeenTimestamp reflects the discovery.
        updateLastSeen();

    }

    public Device2(Device2 other) {
        // Copy constructor.

        try {
            // Rebuilds the address from its raw bytes; if that throws, the error is only logged
            // and address stays null.
            this.address = InetAddress.getByAddress(other.address.getAddress());
        }
        catch (UnknownHostException ex) {
            Timber.e(ex);
        }

        this.name = other.name;
        this.port = other.port;
        // Nested values are built anew through their own copy constructors rather than sharing the
        // source device's objects.
        this.versionDetails = new VersionDetails(other.versionDetails);
        this.zoneId = other.zoneId;
        this.ddmsMode = new SpeakerConfig(other.ddmsMode);
        this.model= new DeviceModel(other.model);

        this.status = other.status;
        this.mraMode = new DeviceMode(other.mraMode);;
        this.sceneName = other.sceneName;

        this.rssiData = new RssiData(other.rssiData);
    }

    /**
     * status is not in the parcel, so it is null after unparceling.
     */
    protected Device2(Parcel in) {
        /// Must read in order of writing.
        name = in.readString();
        port = in.readInt();
        versionDetails = in.readParcelable(VersionDetails.class.getClassLoader());
        zoneId = in.readString();
        sceneName = in.readString();
        model = in.readParcelable(DeviceModel.class.getClassLoader());
        batteryInfo = in.readParcelable(BatteryInformation.class.getClassLoader());
        ddmsMode = in.readParcelable(SpeakerConfig.class.getClassLoader());
        mraMode = in.readParcelable(DeviceMode.class.getClassLoader());
        rssiData = in.readParcelable(RssiData.class.getClassLoader());
        lastSeenTimestamp = in.readLong();
        // The address goes through Java serialization and is the last value in the stream,
        // matching its position in writeToParcel.
        address = (InetAddress) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        /// Must write in ordering so can read confidently in provided constructor.

        dest.writeString(name);
        dest.writeInt(port);
        // Nested values use their own writeToParcel; a null one is written as a null marker and is
        // read back as null.
        dest.writeParcelable(versionDetails, flags);
        dest.writeString(zoneId);
        dest.writeString(sceneName);
        dest.writeParcelable(model, flags);
        dest.writeParcelable(batteryInfo, flags);
        dest.writeParcelable(ddmsMode, flags);
        dest.writeParcelable(mraMode, flags);
        dest.writeParcelable(rssiData, flags);
        dest.writeLong(lastSeenTimestamp);
        dest.writeSerializable(address);
    }

    /**
     * Refreshes this device from a newer announcement: only name, role config, firmware and zone
     * change, and the other device's ddmsMode and versionDetails objects are shared by reference,
     * so later changes through either device show in both. Address, port, model and battery stay
     * as they were.
     */
    public void updateFrom(Device2 other) {
        this.name = other.name;
        this.ddmsMode = other.ddmsMode;
        this.versionDetails = other.versionDetails;
        this.zoneId = other.zoneId;
        updateLastSeen();
    }

    public InetAddress getAddress() {
        return address;
    }

    public String getName() { return getStringProperty(name); }

    public int getPort() {
        return port;
    }

    public VersionDetails getVersionDetails() {
        return versionDetails;
    }

    /**
     * Sets the stereo channel on the ddmsMode object; setChannel makes the same call under another
     * name.
     */
    public void setDdmsListener(SpeakerConfig.StereoChannel stereoChannel) {
        ddmsMode.setChannel(stereoChannel);
    }

    public String getZoneId() {
        return getStringProperty(zoneId);
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public SpeakerConfig getDdmsMode() {
        return ddmsMode;
    }

    public DeviceModel getModel() {
        return model;
    }

    public void setBatteryInfo(BatteryInformation batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public BatteryInformation getBatteryInfo() {
        return batteryInfo;
    }

    public void setModelName(String modelName) {
        // Delegates to DeviceModel.setModelId, which also derives the display name and capability
        // flags from the id.
        this.model.setModelId(modelName);
    }

    public void setName(String friendlyName) {
        this.name = friendlyName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return sceneName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return Whether this device is a master of a group.
     */
    public boolean isMaster() {
        return this.ddmsMode.getMode() == SpeakerConfig.GroupRole.MASTER;
    }

    /**
     * @return Whether this device is a slave of a group.
     */
    public boolean isSlave() {
        return this.ddmsMode.getMode() == SpeakerConfig.GroupRole.SLAVE;
    }

    /**
     * @return Whether this device is a free agent and not part of a group.
     */
    public boolean isFree() {
        return this.ddmsMode.getMode() == SpeakerConfig.GroupRole.FREE;
    }

    public void setMaster() {
        this.ddmsMode.setMode(SpeakerConfig.GroupRole.MASTER);
    }

    public void setSlave() {
        this.ddmsMode.setMode(SpeakerConfig.GroupRole.SLAVE);
    }

    public void setFree() {
        this.ddmsMode.setMode(SpeakerConfig.GroupRole.FREE);
    }

    /**
     * Updates the internal last seen timestamp to the current time.
     */
    public void updateLastSeen() {
        lastSeenTimestamp = System.currentTimeMillis();
    }

    public long getLastSeenTimestamp() {
        return lastSeenTimestamp;
    }

    public DeviceMode getMraMode() {
        return mraMode;
    }

    @Override
    public String toString() {
        return "Device{" +
                "mIp=" + address +
                ", mName='" + name + '\'' +
                ", mPort=" + port +
                ", mVersionDetails=" + versionDetails +
                ", mZoneId='" + zoneId + '\'' +
                ", mSceneName='" + sceneName + '\'' +
                ", mModel=" + model +
                ", mBatteryInformation=" + batteryInfo +
                ", mDdmsMode=" + ddmsMode +
                ", mMraMode=" + mraMode +
                ", mRssiData=" + rssiData +
                ", mLastSeenTimestamp=" + lastSeenTimestamp +
                ", mStatus=" + status +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final Device2 other = (Device2) o;

        // Only the address counts, so two packets from one speaker give equal devices even when
        // their names differ; hashCode follows the same rule.
        return address.equals(other.address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    public int compareByName(Device2 other) {
        // Sorting is by name, so compareTo can return 0 for two devices that equals tells apart,
        // such as two speakers with the same name.
        return getName().compareTo(other.getName());
    }

    @Override
    public int compareTo(Device2 deviceBundleMessage) {
        return compareByName(deviceBundleMessage);
    }

    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    // The names the controller uses for the members above.

    public void setDeviceName(String name) {
        setName(name);
    }

    public SpeakerConfig getSpeakerConfig() {
        return getDdmsMode();
    }

    public void setChannel(SpeakerConfig.StereoChannel stereoChannel) {
        setDdmsListener(stereoChannel);
    }

    public String getGroupId() {
        return getZoneId();
    }

    public void setGroupName(String name) {
        setSceneName(name);
    }

    public void setDeviceInfo(BatteryInformation batteryInfo) {
        setBatteryInfo(batteryInfo);
    }

    public VersionDetails getFirmware() {
        return getVersionDetails();
    }

    public SpeakerConfig getMode() {
        return getDdmsMode();
    }

    /** A master or a slave of a group. */
    public boolean isInGroup() {
        return !isFree();
    }

    public DeviceModel getProduct() {
        return getModel();
    }

    /** The firmware version as the speaker announces it, e.g. 300.1.0. */
    public String getFirmwareVersion() {
        // Returns the raw announced string, not the numbers VersionDetails parsed from it.
        return getVersionDetails().getVersionString();
    }

    public DeviceModel getDeviceInfo() {
        return getModel();
    }
}
