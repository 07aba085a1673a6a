package com.syrerio.playback;

import com.syrerio.Loopback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syrerio.control.DataDispatcher;
import com.syrerio.control.DeviceConnectionManager;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.discovery.SsdpClient;
import com.syrerio.stubs.speaker.SpeakerStandIn;

import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceMonitorTest {

    @Test
    public void seesTwoSpeakersAndDropsTheOneThatStopsAnnouncing() throws Exception {
        Loopback.setUp();
        SpeakerStandIn kitchen = new SpeakerStandIn("Kitchen", Loopback.address(2), "Cube");
        SpeakerStandIn hall = new SpeakerStandIn("Hall", Loopback.address(3), "Orb");
        DeviceMonitor monitor = new DeviceMonitor(new DeviceConnectionManager(new DataDispatcher(new Gson())));
        SsdpClient discovery = new SsdpClient();
        discovery.discoveredDevices().subscribe(monitor::addDevice);
        // Made before the speakers start, so the first two-device list is not missed; take(1) ends
        // it there.
        TestObserver<List<Device2>> both = monitor.getDevicesObservable().filter(d -> d.size() == 2).take(1).test();
        kitchen.start();
        hall.start();
        discovery.start();
        try {
            assertTrue(both.awaitTerminalEvent(10, TimeUnit.SECONDS));
            assertEquals("Kitchen", monitor.getDevice(Loopback.address(2)).getName());
            assertEquals("Hall", monitor.getDevice(Loopback.address(3)).getName());

            // unseen for 10 s, a speaker is dropped; the other keeps announcing
            TestObserver<List<Device2>> one = monitor.getDevicesObservable().filter(d -> d.size() == 1).take(1).test();
            hall.stop();
            // 16 s leaves room beyond the 10 s a speaker may go unseen.
            assertTrue(one.awaitTerminalEvent(16, TimeUnit.SECONDS));
            assertEquals("Kitchen", one.values().get(0).get(0).getName());
        } finally {
            discovery.stop();
            kitchen.stop();
            hall.stop();
        }
    }
}
