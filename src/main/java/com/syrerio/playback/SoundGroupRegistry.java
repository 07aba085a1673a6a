/*
 * Builds sound groups from device reports and keeps three collections: groups, each led by a
 * master with slaves; tracked free devices; and every known device. updateDevices rebuilds the
 * groups from a full device list, or, when the list has exactly one master whose scene is
 * PartyMode, replaces everything with a single party group after backing up the previous state.
 * notifyListeners broadcasts copied lists on three PublishRelays; a flag silences it during a
 * rebuild, and a counter raised by suspend or beginUpdate makes updateDevices ignore input. Most
 * reads and writes hold the registry's own monitor, and getters return copies.
 */
package com.syrerio.playback;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.utils.DeviceSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SoundGroupRegistry {
    private final List<SoundGroup> groups = Collections.synchronizedList(new ArrayList<>());
    /**
     * A device enters this list only through trackDevice, which also adds it to knownDevices.
     */
    private final List<Device2> devices = Collections.synchronizedList(new ArrayList<>());
    private final List<Device2> knownDevices = Collections.synchronizedList(new ArrayList<>());
    /**
     * Filled by enablePartyMode before it empties the live lists; disablePartyMode leaves it in
     * place and getBackupGroups exposes it.
     */
    private final List<SoundGroup> backupGroups = Collections.synchronizedList(new ArrayList<>());
    private final List<Device2> backupDevices = Collections.synchronizedList(new ArrayList<>());
    private final List<Device2> backupKnownDevices = Collections.synchronizedList(new ArrayList<>());
    private PublishRelay<List<SoundGroup>> allGroupsSubject = PublishRelay.create();
    private PublishRelay<List<SoundGroup>> activeGroupsSubject = PublishRelay.create();
    private PublishRelay<List<Device2>> devicesSubject = PublishRelay.create();
    /**
     * Off while updateDevices rebuilds, so the many intermediate notifyListeners calls from
     * createGroup, removeGroup and addSlave emit nothing; one notification follows the rebuild.
     */
    private boolean notificationsEnabled = true;
    /**
     * Nested suspend depth; while above zero updateDevices returns at once.
     */
    private int suspendCount = 0;

    @Inject
    public SoundGroupRegistry() {
    }

    public void updateDevices(List<Device2> nodes) {
        // An empty report changes nothing, so the current groups stay as they are.
        if (isSuspended() || nodes.isEmpty()) return;

        int masterCount = 0;
        Device2 mast = null;
        for (Device2 d : nodes) {
            if (d.isMaster()) {
                masterCount += 1;
                mast = d;
            }
        }

        // Exactly one master with scene PartyMode switches to party mode and returns without the
        // rebuild and without a notification from here. Example: masters A (PartyMode) and B give
        // masterCount 2, so the groups are rebuilt normally.
        if (mast != null && masterCount == 1 && "PartyMode".equals(mast.getSceneName())) {
            for (Device2 n : nodes) {
                if (n.isMaster()) {
                    enablePartyMode(n);
                }
            }
            return;
        }

        notificationsEnabled = false;

        synchronized (this) {
            // Check for stale groups
            for (SoundGroup g : new ArrayList<>(groups)) {
                if (g.getMaster().getStatus().equals(Device2.DeviceStatus.Stale)) {
                    removeGroup(g);
                } else {
                    g.getSlaves().clear();
                }
            }

            // Stale devices leave both the free and known lists.
            for (Device2 d : new ArrayList<>(devices)) {
                if (d.getStatus().equals(Device2.DeviceStatus.Stale)) {
                    forgetDevice(d);
                }
            }

            // Create groups for masters and track free nodes
            for (Device2 n : nodes) {
                // Masters and unknown-model devices each lead a group named for now by their
                // DdmsMode label; createGroup reuses a group already led by the device and renames
                // it to that label.
                if (n.isMaster() || n.getModel().isUnknownModel()) {
                    createGroup(n.getDdmsMode().getLabel(), n);
                } else if (n.isFree()) {
                    SoundGroup g = findGroupByMaster(n);
                    if (g != null) {
                        removeGroup(g);
                    }
                    trackDevice(n);
                }
            }

            // Add slave nodes to groups
            for (Device2 n : nodes) {
                // Slaves join the group whose current name equals their DdmsMode label, which
                // works because the master pass just set each led group to its label. Any group
                // the slave led is dissolved, and the slave ends outside the free lists either
                // way, even when no group matched.
                if (n.isSlave()) {
                    addSlave(n.getDdmsMode().getLabel(), n);
                    SoundGroup g = findGroupByMaster(n);
                    if (g != null) {
                        removeGroup(g);
                    }
                    forgetDevice(n);
                }
            }

            // Fix group names to match master, if available (otherwise its name)
            for (SoundGroup g : groups) {
                Device2 n = g.getMaster();
                String name = n.getSceneName();
                if (name == null) {
                    name = n.getName();
                }
                g.setName(name);
            }

            logEvent(this.getClass().getSimpleName() + "-update");
        }

        // Re-enabled before the single notification so that it is not swallowed.
        notificationsEnabled = true;
        notifyListeners();
    }

    public void logEvent(String message) {
    }

    public List<SoundGroup> getGroups() {
        synchronized (this) {
            return new ArrayList<>(groups);
        }
    }

    /**
     * Filters on the master only, through DeviceSupport.isAnyMode; slaves do not affect the
     * result.
     */
    public List<SoundGroup> getActiveGroups() {
        synchronized (this) {
            List<SoundGroup> result = new ArrayList<>();
            for (SoundGroup g : groups) {
                if (DeviceSupport.isAnyMode(g.getMaster())) {
                    result.add(g);
                }
            }
            return result;
        }
    }

    /**
     * Each has check here and below scans group masters with one DeviceSupport predicate, returns
     * true on the first match and false when there are no groups.
     */
    public boolean hasActiveGroup() {
        synchronized (this) {
            for (SoundGroup g : groups) {
                if (DeviceSupport.isAnyMode(g.getMaster())) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean hasStandbyGroup() {
        synchronized (this) {
            for (SoundGroup g : groups) {
                if (DeviceSupport.isPaired(g.getMaster())) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean hasMuteGroup() {
        synchronized (this) {
            for (SoundGroup g : groups) {
                if (DeviceSupport.isMuted(g.getMaster())) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean hasLocalGroup() {
        synchronized (this) {
            for (SoundGroup g : groups) {
                if (DeviceSupport.isLooping(g.getMaster())) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean hasMixedGroup() {
        synchronized (this) {
            for (SoundGroup g : groups) {
                if (DeviceSupport.isExtended(g.getMaster())) {
                    return true;
                }
            }
            return false;
        }
    }

    public Observable<List<SoundGroup>> activeGroupsObservable() {
        return activeGroupsSubject;
    }

    public Observable<List<Device2>> devicesObservable() {
        return devicesSubject;
    }

    public List<SoundGroup> getBackupGroups() {
        synchronized (this) {
            return new ArrayList<>(backupGroups);
        }
    }

    public List<Device2> getDevices() {
        synchronized (this) {
            return new ArrayList<>(devices);
        }
    }

    public List<Device2> getKnownDevices() {
        synchronized (this) {
            return new ArrayList<>(knownDevices);
        }
    }

    /**
     * Counts the free devices only, not knownDevices or group members.
     */
    public int getDeviceCount() {
        synchronized (this) {
            return devices.size();
        }
    }

    public int getGroupCount() {
        synchronized (this) {
            return groups.size();
        }
    }

    /**
     * Renames the group this master already leads or adds a new one, so this path never gives a
     * master two groups; the master then leaves the free lists.
     */
    public void createGroup(String name, Device2 master) {
        synchronized (this) {
            SoundGroup existingGroup = findGroupByMaster(master);
            if (existingGroup == null) {
                SoundGroup group = new SoundGroup(name, master);
                groups.add(group);
            } else {
                existingGroup.setName(name);
            }
            forgetDevice(master);
            logEvent(this.getClass().getSimpleName() + "-addSoundGroup");
            notifyListeners();
        }
    }

    /**
     * Dissolves the group: the master returns to the free lists, and each slave is tracked through
     * trackDevices, where an unknown-model slave gets a group of its own instead.
     */
    public void removeGroup(SoundGroup group) {
        synchronized (this) {
            // Put the master back in the unconfigured pile
            trackDevice(group.getMaster());
            trackDevices(group.getSlaves());
            group.freeAllDevices();
            groups.remove(group);
            notifyListeners();
        }
    }

    /**
     * With no group of that name the call does nothing and the node keeps its place in the free
     * lists.
     */
    public void addSlave(String groupName, Device2 node) {
        SoundGroup group = findGroupByName(groupName);
        if (group != null) {
            synchronized (this) {
                group.addSlave(node);
                forgetDevice(node);
                notifyListeners();
            }
        }
    }

    public void addSlave(SoundGroup group, Device2 node) {
        addSlave(group.getName(), node);
    }

    /**
     * The removed node returns to the free lists; an unknown group name makes this a no-op.
     */
    public void removeSlave(String groupName, Device2 node) {
        SoundGroup group = findGroupByName(groupName);
        if (group != null) {
            synchronized (this) {
                group.removeSlave(node);
                trackDevice(node);
                notifyListeners();
            }
        }
    }

    public void removeSlave(SoundGroup group, Device2 node) {
        removeSlave(group.getName(), node);
    }

    /**
     * Skips duplicates by equals; a device that is not APMS is remembered in knownDevices but
     * never offered as free.
     */
    private void trackDevice(Device2 device) {
        synchronized (this) {
            if (device.getMraMode().isApms() && !devices.contains(device)) {
                devices.add(device);
            }
            if (!knownDevices.contains(device)) {
                knownDevices.add(device);
            }
        }
    }

    /**
     * Notifies once after the batch, besides any notification a createGroup call inside sends.
     */
    public void trackDevices(List<Device2> list) {
        synchronized (this) {
            for (Device2 n : list) {
                if (n.getModel().isUnknownModel()) {
                    createGroup(n.getName(), n);
                } else {
                    trackDevice(n);
                }
            }

            notifyListeners();
        }
    }

    public void forgetDevice(Device2 device) {
        synchronized (this) {
            devices.remove(device);
            knownDevices.remove(device);
        }
    }

    /**
     * Empties the live lists but not the backups, and sends no notification.
     */
    public void clearAll() {
        synchronized (this) {
            groups.clear();
            devices.clear();
            knownDevices.clear();
        }
    }

    public boolean isRefreshing() {
        return false;
    }

    /**
     * Returns the first group whose name equals the argument, or null.
     */
    public SoundGroup findGroupByName(String name) {
        synchronized (this) {
            for (SoundGroup g : groups) {
                if (g.getName().equals(name)) {
                    return g;
                }
            }
            return null;
        }
    }

    /**
     * Scans a copy from getGroups, taking the monitor only for the copy, and returns the first
     * group whose master equals the device.
     */
    public SoundGroup findGroupByMaster(Device2 device) {
        for (SoundGroup g : getGroups()) {
            if (g.getMaster().equals(device)) {
                return g;
            }
        }
        return null;
    }

    public void enablePartyMode(Device2 master) {
        // Back up the current groups and devices, then replace them with a single party group
        // holding copies of all other devices as slaves.
        Device2 partyMaster = new Device2(master);
        SoundGroup partyGroup = new SoundGroup("PartyMode", partyMaster);
        synchronized (this) {
            // Slaves come from every other group master, every group slave and every free device,
            // skipping the chosen master wherever it appears. Example: groups A{B} and C plus free
            // D, with master A, give slaves B, C and D.
            for (SoundGroup g : groups) {
                if (!master.equals(g.getMaster())) {
                    partyGroup.addSlave(new Device2(g.getMaster()));
                }
                for (Device2 slave : g.getSlaves()) {
                    if (!master.equals(slave)) {
                        partyGroup.addSlave(new Device2(slave));
                    }
                }
            }
            for (Device2 slave : devices) {
                if (!master.equals(slave)) {
                    partyGroup.addSlave(new Device2(slave));
                }
            }

            // Backups capture the lists as they were before clearAll empties them.
            // Rebuilding the party group (already there, or after a clear) keeps the earlier ones.
            if (!isPartyModeActive() && !groups.isEmpty()) {
                backupGroups.clear();
                backupGroups.addAll(groups);
                backupDevices.clear();
                backupDevices.addAll(devices);
                backupKnownDevices.clear();
                backupKnownDevices.addAll(knownDevices);
            }
        }

        // clearAll runs outside the monitor block; the party group then becomes the only group,
        // and no notification is sent here.
        clearAll();
        synchronized (this) {
            groups.add(partyGroup);
        }

        logEvent(this.getClass().getSimpleName() + "-enablePartyMode");
    }

    /**
     * Backups survive, so getBackupGroups still returns the groups from before party mode.
     */
    public void disablePartyMode() {
        // Clear all groups and devices
        clearAll();
        logEvent(this.getClass().getSimpleName() + "-disablePartyMode");
    }

    /**
     * Notifies only when the name changes; a null name throws NullPointerException.
     */
    public void renameGroup(SoundGroup group, String name) {
        if (!name.equals(group.getName())) {
            group.setName(name);
            notifyListeners();
        }
    }

    /**
     * Each relay gets a fresh copy; while notificationsEnabled is false nothing is emitted, and
     * the change is seen only at the next emission.
     */
    public void notifyListeners() {
        if (notificationsEnabled) {
            allGroupsSubject.accept(getGroups());
            activeGroupsSubject.accept(getActiveGroups());
            devicesSubject.accept(getDevices());
        }
    }

    public Observable<List<SoundGroup>> allGroupsObservable() {
        return allGroupsSubject;
    }

    /**
     * Detection is by group name, so any group named PartyMode counts, including one renamed to
     * it.
     */
    public boolean isPartyModeActive() {
        synchronized (this) {
            for (SoundGroup g : groups) {
                if ("PartyMode".equals(g.getName())) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean isEmpty() {
        synchronized (this) {
            return groups.isEmpty();
        }
    }

    public void suspend() {
        suspendCount += 1;
    }

    public void resume() {
        // Clamped at zero; otherwise an extra resume would leave -1, and a later suspend would
        // bring it only to 0 without suspending.
        suspendCount -= 1;
        if (suspendCount < 0) {
            suspendCount = 0;
        }
    }

    private boolean isSuspended() {
        return suspendCount > 0;
    }

    // The names the controllers and view models use for the members above.

    public void beginUpdate() {
        suspend();
    }

    public void endUpdate() {
        resume();
    }

    public void buildGroups(List<Device2> nodes) {
        updateDevices(nodes);
    }

    /**
     * Party mode with each master of the list, as updateDevices does for a party group it finds;
     * the nodes reporting as slaves are its slaves (the caller cleared the groups it would take them from).
     */
    public void buildPartyGroup(List<Device2> nodes) {
        // With several masters each enablePartyMode call replaces the party group: for masters M1
        // then M2, the second call takes the M1 party master as a slave copy, keeps the first
        // backups and leaves M2 leading.
        for (Device2 n : nodes) {
            if (n.isMaster()) {
                enablePartyMode(n);
            }
        }
        for (Device2 n : nodes) {
            if (n.isSlave()) {
                // Adds the original slave objects, not copies, and each call notifies listeners.
                addSlave("PartyMode", n);
            }
        }
    }

    public void enterPartyMode(Device2 master) {
        enablePartyMode(master);
    }

    public void leavePartyMode() {
        disablePartyMode();
    }

    public List<SoundGroup> getSoundGroups() {
        return getGroups();
    }

    public List<SoundGroup> getSavedGroups() {
        return getBackupGroups();
    }

    public void addGroup(String name, Device2 master) {
        createGroup(name, master);
    }

    public SoundGroup findByName(String name) {
        return findGroupByName(name);
    }

    public SoundGroup findSoundGroup(String name) {
        return findGroupByName(name);
    }

    public void updateName(SoundGroup group, String name) {
        renameGroup(group, name);
    }

    public boolean hasPartyMode() {
        return isPartyModeActive();
    }

    public boolean isPartyMode() {
        return isPartyModeActive();
    }

    public void clear() {
        clearAll();
    }

    /** After clear (the network changed): ends any update left open and tells the listeners. */
    public void reset() {
        // Drops any open suspensions outright, whatever their depth, before notifying.
        suspendCount = 0;
        notifyListeners();
    }

    public Observable<List<SoundGroup>> observeSoundGroups() {
        return allGroupsObservable();
    }

    public Observable<List<SoundGroup>> observeGroups() {
        return allGroupsObservable();
    }
}
