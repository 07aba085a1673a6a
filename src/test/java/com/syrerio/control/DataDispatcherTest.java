/*
 * Tests DataDispatcher together with a DeviceConnectionManager over real loopback sockets. The
 * first test talks to a SpeakerStandIn: it waits for the handshake, restarts discovery to check
 * that connections stay open, then sends requests wrapped in Rx emitters and checks each reply or
 * timeout. The second plays the speaker with a bare ServerSocket so that one packet reply arrives
 * in two writes.
 */
package com.syrerio.control;

import com.syrerio.Loopback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.discovery.SsdpClient;
import com.syrerio.protocol.luci.LuciMessage;
import com.syrerio.protocol.message.DevicePacket;
import com.syrerio.stubs.speaker.SpeakerStandIn;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataDispatcherTest {

    /**
     * Each test gets a fresh dispatcher and manager, and the manager delivers its connections'
     * traffic through this dispatcher.
     */
    private final DataDispatcher dispatcher = new DataDispatcher(new Gson());
    private final DeviceConnectionManager connections = new DeviceConnectionManager(dispatcher);

    /**
     * Builds the discovery record directly instead of searching for it; the header values are
     * fixed and only the address varies.
     */
    private static Device2 speakerAt(String address) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("DeviceName", "Den");
        headers.put("SPEAKERTYPE", "0");
        headers.put("DDMSConcurrentSSID", "Den");
        headers.put("PORT", "7777");
        return new Device2(InetAddress.getByName(address), headers);
    }

    @Test
    public void requestsGetTheSpeakersAnswersOrTimeOut() throws Exception {
        SpeakerStandIn speaker = new SpeakerStandIn("Den", Loopback.address(4), "Mod_FM");
        speaker.start();
        Device2 device = speakerAt(Loopback.address(4));
        try {
            connections.connect(device);
            // once connected the app sends its passcode (LUCI 3) and local time (DevicePacket 4)
            long deadline = System.currentTimeMillis() + 5000;
            while (!(speaker.state.luci.containsKey(3) && speaker.state.packets.containsKey(4))
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // a discovery restart shares the connections' AsyncServer and must leave them open
            Loopback.setUp();
            SsdpClient discovery = new SsdpClient();
            discovery.start();
            discovery.stop();

            // The SET with payload "42" must complete within 5 s; the GET of the same code must
            // then read back 42.
            assertTrue(Completable.create(o -> dispatcher.send(device,
                    new LuciMessage(LuciMessage.RequestType.SET, (short) 219, "42"), o)).blockingAwait(5, TimeUnit.SECONDS));
            Integer volume = Single.<Integer>create(o -> dispatcher.send(device,
                    new LuciMessage(LuciMessage.RequestType.GET, (short) 219), o)).timeout(5, TimeUnit.SECONDS).blockingGet();
            assertEquals(42, (int) volume);

            PlaySource source = Single.<PlaySource>create(o -> dispatcher.send(device,
                    new DevicePacket((short) 3), o)).timeout(5, TimeUnit.SECONDS).blockingGet();
            assertEquals(PlaySource.TivoliSource.WIFI, source.getTivoliSource());

            // the stand-in does not answer RSSI (LUCI 151)
            TestObserver<Object> rssi = Single.create(o -> dispatcher.send(device,
                    new LuciMessage(LuciMessage.RequestType.GET, (short) 151), o)).timeout(300, TimeUnit.MILLISECONDS).test();
            rssi.awaitTerminalEvent();
            rssi.assertError(TimeoutException.class);
        } finally {
            connections.disconnect(device);
            speaker.stop();
        }
    }

    @Test
    public void packetReplySplitAcrossReadsIsAssembled() throws Exception {
        InetAddress address = InetAddress.getByName(Loopback.address(5));
        // The fallback port is not used here, because Loopback.address above has already set the
        // property.
        int port = Integer.parseInt(System.getProperty("syrerio.packet.port", "50005"));
        Device2 device = speakerAt(Loopback.address(5));
        // Bound to the speaker's own address on the packet port, with a backlog of 1, so the
        // manager's connect lands on this socket.
        try (ServerSocket server = new ServerSocket(port, 1, address)) {
            connections.connect(device);
            Socket socket = server.accept();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            in.readFully(new byte[13]);  // the local time sent on connect

            TestObserver<Boolean> standby = Single.<Boolean>create(o -> dispatcher.send(device,
                    new DevicePacket((short) 6), o)).timeout(5, TimeUnit.SECONDS).test();
            // Reads the request the dispatcher sends for packet 6 before any reply is written.
            in.readFully(new byte[5]);
            OutputStream out = socket.getOutputStream();
            out.write(new byte[]{0, 4, 7, 0, 6});  // length 4: one data byte still to come
            out.flush();
            // The pause makes the first write arrive as a read of its own, so the dispatcher has
            // to hold the partial packet until the last byte comes.
            Thread.sleep(200);
            out.write(1);
            standby.awaitTerminalEvent();
            // The reply is emitted only once complete, and it decodes to true.
            standby.assertValue(true);
        } finally {
            connections.disconnect(device);
        }
    }
}
