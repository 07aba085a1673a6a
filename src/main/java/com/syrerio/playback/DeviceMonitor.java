/*
 * Keeps the live list of discovered Device2 nodes, connecting each new one through
 * DeviceConnectionManager and disconnecting it on removal. The constructor starts a background
 * thread that runs every two seconds, prunes devices unheard from for over ten seconds and
 * republishes the list when it removed any. Every read or change of the list holds the list's own
 * monitor, and readers get copies. Subscribers see changes only through publishDevices, so clear
 * and removeDevice publish nothing themselves.
 */
package com.syrerio.playback;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.control.DeviceConnectionManager;
import com.syrerio.protocol.discovery.Device2;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeviceMonitor {
    private DeviceConnectionManager store;
    /**
     * PublishRelay gives each subscriber only the lists emitted after it subscribed, with no
     * replay of the last one.
     */
    private PublishRelay<List<Device2>> devicesSubject;

    /**
     * Shared by the pruning thread and callers; every access holds this list's monitor, and
     * Device2.equals decides what counts as the same device.
     */
    private final List<Device2> devices = new ArrayList<>();

    @Inject
    public DeviceMonitor(DeviceConnectionManager store) {
        this.store = store;
        devicesSubject = PublishRelay.create();

        // Endless tick loop: snapshot, mark and remove stale devices, publish if any were removed,
        // then sleep 2000 ms.
        new Thread(() -> {
            while (true) {
                Timber.v("Stale node timer tick...");
                List<Device2> snapshot;
                synchronized (devices) {
                    // Works on a copy so the lock is not held while statuses change and devices
                    // are removed; each removal takes the lock again.
                    snapshot = getDevices();
                }

                List<Device2> removals = new ArrayList<>();
                long now = System.currentTimeMillis();
                boolean edited = false;
                for (Device2 n : snapshot) {
                    // Example: last seen at 1000 with now at 12345 gives an age of 11345 ms, above
                    // 10000; an age of exactly 10000 is kept.
                    long age = now - n.getLastSeenTimestamp();
                    if (age > 10000) {
                        // Device hasn't been heard from in 10s, so mark it stale and remove it.
                        n.setStatus(Device2.DeviceStatus.Stale);
                        Timber.w("Device is stale (last seen: %s): %s", formatAge(age), n);
                        removals.add(n);
                        edited = true;
                    }
                }

                // removeDevice rechecks membership under the lock, so a device already dropped by
                // clear in the meantime gets no second disconnect.
                for (Device2 n : removals) {
                    removeDevice(n);
                }

                // Publishes at most once per tick, and only when at least one device was removed.
                if (edited) {
                    publishDevices();
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Timber.e("Error sleeping thread.");
                }
            }
        }).start();
    }

    /**
     * Splits milliseconds into whole seconds and the remainder: 12345 gives 12 and 12345 - 12000 =
     * 345, printed as 12s:345ms; fewer than ten seconds get a leading zero, as in 05s.
     */
    private String formatAge(long age) {
        return String.format("%02ds:%03dms",
            TimeUnit.MILLISECONDS.toSeconds(age),
            age - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(age)));
    }

    /**
     * A device equal to a listed one updates that listed instance in place, so references held
     * elsewhere stay current; only a new device triggers store.connect.
     */
    private void upsertDevice(Device2 device) {
        synchronized (devices) {
            int index = devices.indexOf(device);
            if (index < 0) {
                devices.add(device);
                store.connect(device);
            } else {
                Device2 existing = devices.get(index);
                existing.updateFrom(device);
            }
        }
    }

    /**
     * Disconnects every listed device before emptying the list; nothing is published, so
     * subscribers keep the old list until a later publish.
     */
    public void clear() {
        synchronized (devices) {
            // Send disconnect messages to each known device.
            for (Device2 n : devices) {
                store.disconnect(n);
            }
            devices.clear();
        }
    }

    /**
     * Sends a disconnect to a device and removes it from the list of devices.
     * @param device details of the device to remove
     */
    public void removeDevice(Device2 device) {
        synchronized (devices) {
            if (devices.contains(device)) {
                store.disconnect(device);
                devices.remove(device);
            }
        }
    }

    public List<Device2> getDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    /**
     * Returns the first device whose address renders as the given host address text, or null when
     * none matches.
     */
    public Device2 getDevice(String address) {
        synchronized (devices) {
            for (Device2 n : devices) {
                if (n.getAddress().getHostAddress().equals(address)) {
                    return n;
                }
            }
            return null;
        }
    }

    /**
     * Publishes after every call, whether the device was new or only updated.
     */
    public void addDevice(Device2 device) {
        upsertDevice(device);
        publishDevices();
    }

    /**
     * Picks a port one above the highest used by any other device, starting from the
     * syrerio.zone.port property (default 3000), and joins it to the syrerio.zone.group address.
     * Example: other devices on ports 3000 and 3002 raise the start 3000 to 3001, then to 3003.
     * The device itself is skipped so its current port does not count; every other device's zone
     * id must hold a colon followed by an integer or parsing throws.
     */
    public void assignMulticastAddress(Device2 device) {
        synchronized (devices) {
            int highestZoneId = Integer.parseInt(System.getProperty("syrerio.zone.port", "3000"));

            for (Device2 n : devices) {
                if (n.equals(device)) {
                    continue;
                }

                int zoneId = Integer.parseInt(n.getZoneId().split(":")[1]);
                if (highestZoneId <= zoneId) {
                    highestZoneId = zoneId + 1;
                }
            }

            device.setZoneId(System.getProperty("syrerio.zone.group", "239.255.255.251") + ":" + highestZoneId);
        }
    }

    public boolean isEmpty() {
        synchronized (devices) {
            return devices.isEmpty();
        }
    }

    public void publishDevices() {
        devicesSubject.accept(getDevices());
    }

    public Observable<List<Device2>> getDevicesObservable() {
        return devicesSubject;
    }

    /**
     * True if all known devices are free.
     *
     * @return true if all devices are free
     */
    public boolean allDevicesReady() {
        // An empty list counts as all free and returns true.
        synchronized (devices) {
            for (Device2 n : devices) {
                if (!n.isFree()) {
                    return false;
                }
            }
            return true;
        }
    }

    /** After clear (the network changed): tells the listeners the list is empty. */
    public void reset() {
        publishDevices();
    }

    /** Party mode: a single master, whose group is named "PartyMode" (as SoundGroupRegistry reads it). */
    public boolean isPartyMode() {
        // Reads a copy of the list; no master or a second master returns false, otherwise the lone
        // master's scene name decides.
        Device2 master = null;
        for (Device2 n : getDevices()) {
            if (n.isMaster()) {
                if (master != null) {
                    return false;
                }
                master = n;
            }
        }
        return master != null && "PartyMode".equals(master.getSceneName());
    }

    /** A device about to lead a new group gets a zone id of its own. */
    public void setMaster(Device2 device) {
        // Only the zone id is set here; nothing else on the device changes.
        assignMulticastAddress(device);
    }
}
