/*
 * Models a speaker group as one master Device2 plus a list of slaves. Constructors and mutators
 * call setMaster, setSlave or setFree on the devices, so each device's role flag follows
 * membership. The group also carries party mode, a play source, a volume and a play-view
 * ViewWindow, and it can be deep-copied or sent through a Parcel. Equality depends only on the
 * name and the master.
 */
package com.syrerio.model.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrerio.model.base.PropertyModel;
import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.luci.ViewWindow;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class SoundGroup extends PropertyModel implements Parcelable {

    /**
     * Excludes the master, and getDeviceCount adds one for it.
     */
    private List<Device2> slaves;
    private Device2 master;
    private String name;
    private boolean inPartyMode;
    private PlaySource playSource;
    private int volume;
    private ViewWindow uiData;
    /**
     * Set true only when setUiData accepts a play-view window, or when it is restored from a
     * Parcel.
     */
    private boolean uiDataSet;



    /**
     * Leaves name and master null, so methods that dereference master, such as containsDevice,
     * equals and hashCode, need setMaster first.
     */
    public SoundGroup() {
        this.slaves = new ArrayList<>();
        this.playSource = new PlaySource(PlaySource.LuciSource.UNKNOWN, PlaySource.TivoliSource.UNKNOWN);
    }

    public SoundGroup(String name, Device2 master) {
        this(name, master, new ArrayList<Device2>());
    }

    /**
     * Keeps the caller's list itself, so the caller's later changes show in the group, and marks
     * the master and every listed slave with their roles.
     */
    public SoundGroup(String name, Device2 master, List<Device2> slaves) {
        this.name = name;
        this.master = master;
        this.slaves = slaves;
        master.setMaster();
        for (Device2 deviceSpeaker : this.slaves) {
            deviceSpeaker.setSlave();
        }
        this.playSource = new PlaySource(PlaySource.LuciSource.UNKNOWN, PlaySource.TivoliSource.UNKNOWN);
    }

    /**
     * Deep copy in which master, slaves, play source and view window are rebuilt through their
     * copy constructors, so role changes on the copy act on new Device2 objects.
     */
    public SoundGroup(SoundGroup soundGroup) {

        this.name = soundGroup.name;
        this.master = new Device2(soundGroup.master);
        this.slaves = new ArrayList<>(soundGroup.slaves.size());

        for (Device2 slave : soundGroup.getSlaves()) {
            Device2 deviceCopy = new Device2(slave);
            this.slaves.add(deviceCopy);
        }

        this.inPartyMode = soundGroup.inPartyMode;
        this.playSource = new PlaySource(soundGroup.playSource);
        this.volume = soundGroup.volume;
        this.uiData = new ViewWindow(soundGroup.uiData);
    }


    /**
     * A device already present by Device2.equals is ignored, so adding it twice neither duplicates
     * it nor re-marks it.
     */
    public void addSlave(Device2 device) {
        if (!slaves.contains(device)) {
            slaves.add(device);
            device.setSlave();
        }
    }

    /**
     * Refuses to remove the master and returns false with a logged error, and a device absent from
     * the list also gives false and keeps its role.
     */
    public boolean removeSlave(Device2 device) {
        if (master.equals(device)) {
            Timber.e("Trying to remove SoundGroup Master: %s", device);
            return false;
        }

        boolean removed = slaves.remove(device);
        if (removed) {
            device.setFree();
        }

        return removed;
    }

    /**
     * Frees every member and empties the slave list but keeps master set, so getDeviceCount then
     * returns one.
     */
    public void freeAllDevices() {
        master.setFree();
        for (Device2 slave : slaves) {
            slave.setFree();
        }
        slaves.clear();
    }

    public boolean containsDevice(Device2 device) {
        if (master.equals(device)) {
            return true;
        }

        return slaves.contains(device);
    }

    public String getName() {
        return getStringProperty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public Device2 getMaster() {
        return master;
    }

    /**
     * Marks only the new master, and the previous master's flag is left as it was.
     */
    public void setMaster(Device2 master) {
        this.master = master;
        this.master.setMaster();
    }

    public List<Device2> getSlaves() {
        return slaves;
    }

    /**
     * Copies the list, unlike the three-argument constructor, and changes no device's role flag.
     */
    public void setSlaves(List<Device2> slaves) {
        this.slaves = new ArrayList<>(slaves);
    }

    /**
     * Counts slaves plus the master, so two slaves give three.
     */
    public int getDeviceCount() {
        return slaves.size() + 1;
    }

    public boolean isInPartyMode() {
        return inPartyMode;
    }

    public void setInPartyMode(boolean inPartyMode) {
        this.inPartyMode = inPartyMode;
    }

    public void setPlaySource(PlaySource playSource) {
        this.playSource = playSource;
    }

    public PlaySource getPlaySource() {
        return playSource;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean hasUiData() {
        return uiDataSet;
    }

    public ViewWindow getUiData() {
        return uiData;
    }

    /**
     * Stores only play-view windows, and any other window is dropped with earlier data and flag
     * kept.
     */
    public void setUiData(ViewWindow uiData) {
        if(uiData.isPlayView()) {
            this.uiData = uiData;
            this.uiDataSet = true;
        }
    }

    public boolean hasSlaves(){
        return !slaves.isEmpty();
    }


    /**
     * Groups are equal when names match, with null read as empty, and masters are equal. Slaves,
     * volume and play source are ignored.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SoundGroup that = (SoundGroup) o;

        if (!getName().equals(that.getName())) {
            return false;
        }
        return master.equals(that.master);
    }

    @Override
    public int hashCode() {

        int result = getName().hashCode();
        result = 31 * result + master.hashCode();
        return result;
    }

    @Override
    public String toString() {

        String slavesNames = "";
        for(Device2 device : slaves){
            slavesNames += device.getName() + ", ";
        }

        return "SoundGroup{" +
                "name='" + getName() + '\'' +
                ", master=" + master.getName() +
                ", slaves=" + slavesNames +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing one order without
     * the other misreads every later field.
     */
    protected SoundGroup(Parcel in) {
        name = in.readString();
        master = in.readParcelable(Device2.class.getClassLoader());
        slaves = in.createTypedArrayList(Device2.CREATOR);
        inPartyMode = in.readByte() != 0;
        playSource = in.readParcelable(PlaySource.class.getClassLoader());
        volume = in.readInt();
        uiDataSet = in.readByte() != 0;
        uiData = in.readParcelable(ViewWindow.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(master, flags);
        dest.writeTypedList(slaves);
        dest.writeByte((byte) (inPartyMode ? 1 : 0));
        dest.writeParcelable(playSource, flags);
        dest.writeInt(volume);
        dest.writeByte((byte) (uiDataSet ? 1 : 0));
        dest.writeParcelable(uiData, flags);
    }

    public static final Creator<SoundGroup> CREATOR = new Creator<SoundGroup>() {
        @Override
        public SoundGroup createFromParcel(Parcel in) {
            return new SoundGroup(in);
        }

        @Override
        public SoundGroup[] newArray(int size) {
            return new SoundGroup[size];
        }
    };
}
