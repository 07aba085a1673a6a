/*
 * Finds speakers on the local network with SSDP: start joins a multicast group, opens a unicast
 * UDP socket and a TcpServer on one randomly drawn port number, then sends M-SEARCH bursts from
 * the unicast socket and runs a thread that reads the multicast socket. Datagrams from that thread
 * and TCP data from TcpServer both reach handleMessage, which parses HTTP-style headers and, for
 * NOTIFY or 200 OK messages carrying a DDMSConcurrentSSID header, emits a new Device2 on the relay
 * that discoveredDevices returns. start and stop are synchronized and guarded by the running flag,
 * and rescan needs a successful start first because it sends through the unicast socket.
 */
package com.syrerio.protocol.discovery;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.utils.UiUtils;

import timber.log.Timber;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SsdpClient {

    /** Time in seconds for devices to reply to the search (MX header). */
    private final int mxSeconds = 2;

    /**
     * A relay has no terminal state and no replay, so a subscriber sees only devices found after
     * it subscribes.
     */
    private PublishRelay<Device2> deviceSubject = PublishRelay.create();

    private Thread listenerThread;

    private SsdpListener listener;

    /** Search packet that will be constantly broadcast. */
    private DatagramPacket searchPacket;

    /**
     * Set only at the end of a successful start and cleared by stop, both under this object's
     * lock.
     */
    private boolean running = false;

    /** Subscription that periodically sends the M-SEARCH packet. */
    private Disposable searchSubscription;

    /**
     * Multicast socket used for the initial discover, many devices will receive these packets.
     */
    private MulticastSocket multicastSocket;

    /**
     * A unicast UDP socket on any free port, this will only receive data sent directly to this
     * socket specifically.
     */
    private DatagramSocket unicastSocket;

    private TcpServer tcpServer;

    /**
     * Runs on its own thread, blocking in receive until data arrives or the socket is closed.
     */
    private class SsdpListener implements Runnable {

        /** Sockets that the client listens to for incoming data. */
        private DatagramSocket socket;

        private boolean running;

        SsdpListener(DatagramSocket socket) {
            this.socket = socket;
            this.running = false;
        }

        public void stop() {
            this.running = false;
            // Closing the socket is what unblocks a thread waiting in receive: the call throws,
            // the error is logged, and the loop sees the closed socket and ends.
            this.socket.close();
        }

        @Override
        public void run() {
            // One 1024-byte buffer is reused for every datagram; longer datagrams are cut to that
            // size.
            DatagramPacket packet = createReceivePacket();


            running = true;
            while (running && !socket.isClosed()) {
                try {
                    socket.receive(packet);
                    // Only the received bytes are copied out, so stale bytes left in the reused
                    // buffer by an earlier, longer packet are never parsed.
                    handleMessage(packet.getAddress(), Arrays.copyOf(packet.getData(), packet.getLength()));
                }
                catch (IOException ex) {
                    Timber.e(ex);
                }
            }
        }
    }

    public SsdpClient() {
        this.tcpServer = new TcpServer(this);
    }

    public synchronized void start() {
        // A second start while running does nothing.
        if (this.running) {
            return;
        }

        Timber.i("Starting Ssdp client on %s thread", Thread.currentThread().getName());

        String mAddress = System.getProperty("syrerio.ssdp.group", "239.255.255.250");
        int mPort = Integer.parseInt(System.getProperty("syrerio.ssdp.port", "1800"));
        // Empty: the system picks the interface for the group.
        String mInterface = System.getProperty("syrerio.ssdp.interface", "");
        String searchPacketPayload = String.format(Locale.US,
                "M-SEARCH * HTTP/1.1\r\n" +
                        "MX: %1$d\r\n" +
                        "HOST: %2$s:%3$d\r\n" +
                        "MAN: \"ssdp:discover\"\r\n", mxSeconds, mAddress, mPort);

        byte[] data = searchPacketPayload.getBytes();
        InetAddress multicastAddress;

        try {
            multicastAddress = InetAddress.getByName(mAddress);
            searchPacket = new DatagramPacket(data, 0, data.length, multicastAddress, mPort);
        }
        catch (UnknownHostException ex) {
            Timber.e("Error creating multicast address: %s", ex.toString());
            // Returning here leaves running false, so start can be tried again.
            return;
        }

        boolean success = false;
        // Retries every 500 ms until the socket binds and joins the group, blocking the caller
        // meanwhile; the sleep also runs once after success.
        while (!success) {
            try {
                multicastSocket = new MulticastSocket(mPort);
                multicastSocket.setTrafficClass(16);
                multicastSocket.setReuseAddress(true);
                // A timeout of zero makes receive wait without limit, so the listener thread wakes
                // only for data or a close.
                multicastSocket.setSoTimeout(0);
                if (mInterface.isEmpty()) {
                    multicastSocket.joinGroup(InetAddress.getByName(mAddress));
                } else {
                    multicastSocket.joinGroup(new InetSocketAddress(mAddress, mPort), NetworkInterface.getByName(mInterface));
                }
                success = true;
            } catch (IOException err) {
                if (multicastSocket != null) {
                    multicastSocket.close();
                }
                Timber.e("Error creating Multicast socket: %s", err.toString());
            }

            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                Timber.e("Error sleeping: %s", e.toString());
            }
        }

        // The same number serves the unicast UDP socket and the TCP server; if either cannot take
        // it, both are closed and a new number is drawn.
        int randomPort = pickFreePort();

        // Start the unicast socket.
        success = false;
        while (!success) {
            try {
                if (mInterface.isEmpty()) {
                    unicastSocket = new DatagramSocket(randomPort);
                } else {
                    // Only a MulticastSocket can choose the interface its search goes out on.
                    unicastSocket = new MulticastSocket(randomPort);
                    ((MulticastSocket) unicastSocket).setNetworkInterface(NetworkInterface.getByName(mInterface));
                }
                tcpServer.startServer(randomPort);
                // startServer reports a failed bind only through isStarted, so this check turns it
                // into an IOException and sends it down the retry path.
                if (!tcpServer.isStarted()) {
                    unicastSocket.close();
                    throw new IOException("TCP port " + randomPort + " in use");
                }
                success = true;
            } catch (IOException e) {
                if (unicastSocket != null) {
                    unicastSocket.close();
                }
                randomPort = pickFreePort();
                Timber.e("Error creating UDP socket: %s", e.toString());
            }

            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                Timber.e("Error sleeping: %s", e.toString());
            }
        }

        // Each burst sends four packets 500 ms apart on the io scheduler; once a burst completes,
        // a 15 s timer resubscribes, so bursts start about 17 s apart (four sends plus their
        // delays take 2 s). sendSearchPacket catches IOException itself, so only other exceptions
        // reach retryWhen.
        searchSubscription = Completable.fromAction(this::sendSearchPacket)
            .delay(500L, TimeUnit.MILLISECONDS)
            .repeat(4L)
            .toObservable()
            // Repeat the whole search again every 15 seconds.
            .repeatWhen(flowable ->
                flowable.flatMap(o -> Observable.timer(15000, TimeUnit.MILLISECONDS)))
            // Error, retry in 15 seconds.
            .retryWhen(flowable ->
                    flowable.flatMap(o -> Observable.timer(15000, TimeUnit.MILLISECONDS)))
            .subscribeOn(Schedulers.io())
            .subscribe(
                result -> Timber.i("Sent M-SEARCH"),
                Timber::e
            );

        // The listener reads only the multicast socket and closes it on stop.
        this.listener = new SsdpListener(multicastSocket);
        listenerThread = new Thread(this.listener);
        listenerThread.start();

        // Set last, so a start that returns early leaves the client stopped.
        this.running = true;
    }

    public synchronized void stop() {
        if (running) {
            Timber.i("Stopping Ssdp client");

            // Closing the multicast socket first ends the listener thread; then the unicast
            // socket, the search schedule and the TCP server go, and a send that runs after the
            // unicast close fails and is only logged.
            listener.stop();
            listenerThread = null;

            unicastSocket.close();

            searchSubscription.dispose();

            tcpServer.stopServer();

            this.running = false;
        }
    }

    public void rescan() {
        // Sends one extra M-SEARCH on the caller's thread; unicastSocket is null before the first
        // successful start.
        sendSearchPacket();
    }

    public synchronized void restart() {
        // stop and start take the same lock this method already holds, so no other start or stop
        // can run between them.
        stop();
        start();
    }

    public Observable<Device2> discoveredDevices() {
        return deviceSubject;
    }

    private void sendSearchPacket() {
        Timber.i("Sending M-SEARCH packet.");
        try {
            unicastSocket.send(searchPacket);
        }
        catch (IOException ex) {
            Timber.e("Error sending M-SEARCH packet.");
        }
    }

    private DatagramPacket createReceivePacket() {
        final byte[] buffer = new byte[1024];
        return new DatagramPacket(buffer, buffer.length);
    }

    /**
     * Called from the listener thread and from TcpServer's data callback, so it can run on several
     * threads at once. Each qualifying message yields a new Device2, so repeated announcements
     * from one speaker are emitted each time.
     */
    public void handleMessage(InetAddress source, byte[] data) {
        final String dataStr = new String(data);
        Map<String, String> params = parseHeaders(dataStr);
        // Headers are parsed before the message type is checked; the type test is a substring
        // search over the whole text.
        if (dataStr.contains("NOTIFY * HTTP/1.1") ||
                dataStr.contains("HTTP/1.1 200 OK")) {
            if (hasDdmsId(params)) {
                Timber.d("Handling Notify: %s", dataStr);
                try {
                    // A message whose PORT cannot be parsed is logged and dropped instead of
                    // escaping into the listener loop, which catches only IOException.
                    deviceSubject.accept(new Device2(source, params));
                }
                catch (NumberFormatException ex) {
                    Timber.e("Invalid port in Notify from %s: %s", source, ex.toString());
                }
            }
        }
    }

    private Map<String, String> parseHeaders(String data) {
        Map<String, String> output = new HashMap<>();
        String[] lines = data.split("\r\n");
        for (String l : lines) {
            String[] split = l.split(":", 2);

            if (split.length == 2) {
                output.put(split[0], split[1]);
            }
        }

        return output;
    }

    private boolean hasDdmsId(Map<String, String> params) {
        // Only the presence of the header counts, not its value, and the name must match in case
        // exactly because the map is a plain HashMap.
        if (params.containsKey("DDMSConcurrentSSID")) {
            return true;
        }

        return false;
    }

    /**
     * Picks from the search port range (49152 to 50752 unless set) and never returns the
     * multicast port.
     */
    private int pickFreePort() {
        int port;
        int min = Integer.parseInt(System.getProperty("syrerio.ssdp.searchPortMin", "49152"));
        int max = Integer.parseInt(System.getProperty("syrerio.ssdp.searchPortMax", "50752"));
        int multicastPort = Integer.parseInt(System.getProperty("syrerio.ssdp.port", "1800"));

        // Redraws while the pick equals the multicast port; with the defaults 1800 lies outside
        // the range, so one draw is enough. Whether the port is free is found out only when start
        // binds it.
        do {
            port = UiUtils.randomInRange(min, max);
        } while (port == multicastPort);

        return port;
    }
}
