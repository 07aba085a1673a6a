/*
 * Feeds raw discovery datagrams to SsdpClient.handleMessage, running under Robolectric, and
 * watches the discoveredDevices stream. One HTTP 200 reply must become a Device2 with its headers
 * parsed. A search request and a notify lacking the group header must produce nothing.
 */
package com.syrerio.protocol.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.protocol.luci.SpeakerConfig;

import io.reactivex.observers.TestObserver;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SsdpClientTest {

    @Test
    public void discoveryReplyHeadersAreReadIntoDevice() throws Exception {
        SsdpClient client = new SsdpClient();
        // Subscribed before any message is handled, so every device the client emits is captured.
        TestObserver<Device2> devices = client.discoveredDevices().test();
        InetAddress speaker = InetAddress.getByName("127.0.0.2");

        // State S with SPEAKERTYPE 1 reads as a slave on the left channel, and DDMSConcurrentSSID
        // becomes the group label. FWVERSION 12.3.45 yields firmware 12 and MCU 3, as asserted
        // below.
        client.handleMessage(speaker, ("HTTP/1.1 200 OK\r\nDeviceName:Kitchen\r\nState:S\r\nSPEAKERTYPE:1\r\n"
                + "DDMSConcurrentSSID:Home\r\nPORT:7777\r\nFWVERSION:12.3.45\r\nMRAMode:APMS\r\n").getBytes());
        // neither a search nor a reply without the group header makes a device
        client.handleMessage(speaker, "M-SEARCH * HTTP/1.1\r\nDDMSConcurrentSSID:Home\r\n".getBytes());
        client.handleMessage(speaker, "NOTIFY * HTTP/1.1\r\nDeviceName:Other\r\nPORT:7777\r\n".getBytes());

        // Exactly one device: the two later messages were dropped.
        devices.assertValueCount(1);
        Device2 device = devices.values().get(0);
        assertEquals(speaker, device.getAddress());
        assertEquals("Kitchen", device.getName());
        assertEquals(SpeakerConfig.GroupRole.SLAVE, device.getDdmsMode().getMode());
        assertEquals(SpeakerConfig.StereoChannel.LEFT, device.getDdmsMode().getChannel());
        assertEquals("Home", device.getDdmsMode().getLabel());
        assertEquals(7777, device.getPort());
        assertEquals(12, device.getVersionDetails().getFirmwareVersion());
        assertEquals(3, device.getVersionDetails().getMcuVersion());
        assertTrue(device.getMraMode().isApms());
    }
}
