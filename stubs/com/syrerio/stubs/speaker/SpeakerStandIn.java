/*
 * Runs a simulated speaker on its own address. start opens every socket and records each one so
 * that stop can close it. It then launches daemon threads that answer searches, announce on a
 * timer and accept LUCI and DevicePacket connections. Each connection gets its own thread, which
 * decodes incoming requests into SpeakerState. SpeakerState replies through the luci and packet
 * callbacks, and these write to every open client of that kind, dropping any client whose write
 * fails.
 */
package com.syrerio.stubs.speaker;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.syrerio.stubs.web.StubServer;

/**
 * Stand-in for a networked speaker, which cannot be had here: one per loopback address (127.0.0.2,
 * 127.0.0.3, ...). It answers the app's discovery search over TCP and announces itself on the
 * discovery group every few seconds, serves LUCI on its announced port and DevicePacket on the
 * syrerio.packet.port setting, framed as the app writes and reads them (LUCI: the app writes
 * little-endian headers and a trailing 0 after a body, and reads big-endian headers; DevicePacket:
 * the length of an opcode 3 reply counts 2 more bytes than it carries), and its firmware progress
 * pages over HTTP at the addresses the settings syrerio.speaker.downloadStatusUrl and
 * updateStatusUrl give for it (port 80 unless they name one). SpeakerState keeps what the commands
 * change. Start: SpeakerStandIn name address modelId [luciPort].
 */
public class SpeakerStandIn implements SpeakerState.Output {

    private static final long ANNOUNCE_MILLIS = 3000;
    /** The stand-ins running in this JVM: a master's JOINALL and DROPALL reach the others through it. */
    static final List<SpeakerStandIn> RUNNING = new CopyOnWriteArrayList<>();

    public final SpeakerState state;
    private final InetAddress address;
    private final int luciPort;
    private final List<AutoCloseable> sockets = new CopyOnWriteArrayList<>();
    private final List<OutputStream> luciClients = new CopyOnWriteArrayList<>();
    private final List<OutputStream> packetClients = new CopyOnWriteArrayList<>();
    private volatile boolean running;

    public SpeakerStandIn(String name, String address, String modelId, int luciPort) throws IOException {
        this.state = new SpeakerState(name, modelId);
        this.address = InetAddress.getByName(address);
        this.luciPort = luciPort;
    }

    public SpeakerStandIn(String name, String address, String modelId) throws IOException {
        this(name, address, modelId, 7777);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: SpeakerStandIn name address modelId [luciPort]");
            System.exit(2);
        }
        SpeakerStandIn speaker = args.length > 3
                ? new SpeakerStandIn(args[0], args[1], args[2], Integer.parseInt(args[3]))
                : new SpeakerStandIn(args[0], args[1], args[2]);
        speaker.start();
        System.out.println("Speaker " + args[0] + " (" + args[2] + ") on " + args[1] + ": LUCI " + speaker.luciPort
                + ", DevicePacket " + packetPort());
        Thread.currentThread().join();
    }

    private static int packetPort() {
        return Integer.parseInt(System.getProperty("syrerio.packet.port", "50005"));
    }

    public void start() throws IOException {
        InetAddress group = InetAddress.getByName(System.getProperty("syrerio.ssdp.group", "239.255.255.250"));
        int groupPort = Integer.parseInt(System.getProperty("syrerio.ssdp.port", "1800"));
        NetworkInterface loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());

        // each socket is kept as soon as it is open, so that stop releases it even after a failed start
        MulticastSocket search = keep(new MulticastSocket(groupPort));
        search.joinGroup(new InetSocketAddress(group, groupPort), loopback);
        MulticastSocket announce = keep(new MulticastSocket(new InetSocketAddress(address, 0)));
        announce.setNetworkInterface(loopback);
        ServerSocket luci = keep(new ServerSocket(luciPort, 50, address));
        ServerSocket packets = keep(new ServerSocket(packetPort(), 50, address));
        servePages();
        running = true;
        RUNNING.add(this);

        run(() -> {
            byte[] buffer = new byte[1024];
            while (running) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                search.receive(packet);
                if (new String(buffer, 0, packet.getLength()).startsWith("M-SEARCH")) {
                    reply(packet.getAddress(), packet.getPort());
                }
            }
        });
        run(() -> {
            while (running) {
                byte[] notify = headers("NOTIFY * HTTP/1.1");
                announce.send(new DatagramPacket(notify, notify.length, group, groupPort));
                Thread.sleep(ANNOUNCE_MILLIS);
            }
        });
        run(() -> {
            while (running) serve(luci.accept(), true);
        });
        run(() -> {
            while (running) serve(packets.accept(), false);
        });
    }

    private <T extends AutoCloseable> T keep(T socket) {
        sockets.add(socket);
        return socket;
    }

    /** downloading.asp and status.asp, as the app asks for them. */
    private void servePages() throws IOException {
        URL download = new URL(pageUrl("syrerio.speaker.downloadStatusUrl", "http://%1$s/downloading.asp"));
        URL status = new URL(pageUrl("syrerio.speaker.updateStatusUrl", "http://%1$s/status.asp"));
        StubServer pages = new StubServer() {
            @Override
            protected String serve(HttpExchange exchange) {
                String path = exchange.getRequestURI().getPath();
                return path.equals(download.getPath()) ? state.downloadPage()
                        : path.equals(status.getPath()) ? state.statusPage() : null;
            }
        };
        try {
            pages.start(address.getHostAddress(), download.getPort() < 0 ? 80 : download.getPort());
            sockets.add(pages::stop);
        } catch (IOException e) {
            System.err.println(state.name + ": no firmware progress pages: " + e);
        }
    }

    private String pageUrl(String setting, String url) {
        return String.format(System.getProperty(setting, url), address.getHostAddress());
    }

    /** Closes every socket: the speaker is gone, so it neither answers nor announces any more. */
    public void stop() {
        running = false;
        RUNNING.remove(this);
        for (AutoCloseable socket : sockets) {
            try {
                socket.close();
            } catch (Exception ignored) {
                // closing anyway
            }
        }
        sockets.clear();
    }

    private byte[] headers(String firstLine) {
        return (firstLine + "\r\nDeviceName:" + state.name + "\r\nState:" + state.mode
                + "\r\nSPEAKERTYPE:" + state.channel + "\r\nDDMSConcurrentSSID:" + state.label
                + "\r\nZoneID:" + state.zoneId + "\r\nPORT:" + luciPort + "\r\nFWVERSION:" + state.firmware
                + "\r\nMRAMode:" + state.settings.get("mramode").toUpperCase() + "\r\n").getBytes();
    }

    /** Search reply: TCP from this speaker's address to the port the search came from. */
    private void reply(InetAddress app, int port) {
        try (Socket socket = new Socket()) {
            // this side closes first: with SO_REUSEADDR its port, waiting out TIME_WAIT, does not keep
            // the app from listening on that port number
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(address, 0));
            socket.connect(new InetSocketAddress(app, port), 2000);
            socket.getOutputStream().write(headers("HTTP/1.1 200 OK"));
        } catch (IOException e) {
            System.err.println(state.name + ": search reply to " + app + ":" + port + " failed: " + e);
        }
    }

    private void serve(Socket socket, boolean luci) throws IOException {
        sockets.add(socket);
        if (!running) {
            // accepted while stop closed the sockets
            socket.close();
            return;
        }
        run(() -> {
            OutputStream out = socket.getOutputStream();
            (luci ? luciClients : packetClients).add(out);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            try {
                while (running) {
                    if (luci) readLuci(in);
                    else readPacket(in);
                }
            } finally {
                (luci ? luciClients : packetClients).remove(out);
                socket.close();
            }
        });
    }

    /** App -> speaker LUCI: little-endian 10-byte header, then the body and a 0 byte. */
    private void readLuci(DataInputStream in) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        in.readFully(header.array());
        // a message built from empty text carries a 0 byte after its header; the next type byte is never 0
        while (header.get(2) == 0) {
            System.arraycopy(header.array(), 1, header.array(), 0, 9);
            header.put(9, in.readByte());
        }
        byte[] body = new byte[header.getChar(8)];
        in.readFully(body);
        if (body.length > 0) in.readByte();
        state.onLuci(header.get(2) == 1, header.getShort(3), new String(body), this);
    }

    /** App -> speaker DevicePacket: big-endian length (checksum, opcode and data), checksum, opcode, data. */
    private void readPacket(DataInputStream in) throws IOException {
        int length = in.readUnsignedShort();
        in.readByte();
        int opcode = in.readUnsignedShort();
        byte[] data = new byte[length - 3];
        in.readFully(data);
        state.onPacket(opcode, data, this);
    }

    /** Speaker -> app LUCI: big-endian header with status 1 (success), then exactly the body. */
    @Override
    public void luci(int opcode, String text) {
        byte[] body = text.getBytes();
        ByteBuffer message = ByteBuffer.allocate(10 + body.length);
        message.put(2, (byte) 2).putShort(3, (short) opcode).put(5, (byte) 1).putShort(8, (short) body.length);
        message.position(10);
        message.put(body);
        send(luciClients, message.array());
    }

    @Override
    public void packet(int opcode, byte[] data) {
        ByteBuffer packet = ByteBuffer.allocate(5 + data.length);
        packet.putShort((short) (3 + data.length + (opcode == 3 ? 2 : 0))).put((byte) 0).putShort((short) opcode).put(data);
        int checksum = 0;
        for (int i = 3; i < packet.capacity(); i++) checksum += packet.get(i);
        packet.put(2, (byte) checksum);
        send(packetClients, packet.array());
    }

    private void send(List<OutputStream> clients, byte[] bytes) {
        for (OutputStream out : clients) {
            synchronized (out) {
                try {
                    out.write(bytes);
                } catch (IOException e) {
                    clients.remove(out);
                }
            }
        }
    }

    private interface Loop {
        void run() throws Exception;
    }

    private void run(Loop loop) {
        Thread thread = new Thread(() -> {
            try {
                loop.run();
            } catch (Exception e) {
                // an app closing its connection is no error
                if (running && !(e instanceof EOFException)) System.err.println(state.name + ": " + e);
            }
        }, "speaker " + state.name);
        thread.setDaemon(true);
        thread.start();
    }
}
