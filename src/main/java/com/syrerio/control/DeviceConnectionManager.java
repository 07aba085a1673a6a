package com.syrerio.control;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.Util;
import com.syrerio.protocol.ProtocolMessage;
import com.syrerio.protocol.ProtocolMessage.Protocol;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.luci.LuciMessage;
import com.syrerio.protocol.message.DevicePacket;
import com.syrerio.utils.MessageUtils;
import com.syrerio.utils.UiUtils;
import timber.log.Timber;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Responsible for opening and handling connections and data I/O.
 * Keeps a cache of opened connections and receive buffers per device.
 */
public class DeviceConnectionManager {

    /**
     * Cached sockets per device. An entry is removed once both its LUCI and Tivoli sockets are
     * gone.
     */
    private Map<Device2, SocketPair> sockets;
    /**
     * Receive buffers per device. They are created with a new socket pair and removed only by
     * clear.
     */
    private Map<Device2, BufferPair> buffers;

    /**
     * Devices with a connection attempt in flight, one set per protocol. Entries are added when an
     * attempt starts and removed when it completes, fails or the device is disconnected.
     */
    private Set<Device2> luciDevices;
    private Set<Device2> tivoliDevices;

    private DataDispatcher dispatcher;

    @Inject public DeviceConnectionManager(DataDispatcher dispatcher) {
        this.sockets = new HashMap<>();
        this.buffers = new HashMap<>();
        this.luciDevices = new HashSet<>();
        this.tivoliDevices = new HashSet<>();
        this.dispatcher = dispatcher;
        // The dispatcher forwards its sends to this manager, so the back-reference is set before
        // anything can be sent.
        dispatcher.setConnectionManager(this);
    }

    /**
     * Marks a connection attempt to a device as in progress.
     *
     * @param device that is being connected
     * @param protocol the protocol being used
     */
    private synchronized void markConnected(Device2 device, Protocol protocol) {
        if (protocol.equals(Protocol.LUCI))
            luciDevices.add(device);
        else tivoliDevices.add(device);
    }

    /**
     * Clears the in-progress connection mark of a device.
     *
     * @param device to clear the mark for
     * @param protocol the protocol being used
     */
    private synchronized void markDisconnected(Device2 device, Protocol protocol) {
        if (protocol.equals(Protocol.LUCI))
            luciDevices.remove(device);
        else tivoliDevices.remove(device);
    }

    /**
     * Is a connection attempt to the device in progress?
     *
     * @param device to check
     * @param protocol the protocol being used
     */
    private synchronized boolean isConnected(Device2 device, Protocol protocol) {
        if (protocol.equals(Protocol.LUCI))
            return luciDevices.contains(device);
        else return tivoliDevices.contains(device);
    }

    /**
     * Connect to a device, opening sockets for both its protocols and
     * saving them to the cache. If a protocol is already being handled,
     * does not open a socket for it.
     *
     * @param device to connect with
     */
    public synchronized void connect(Device2 device) {
        // Only missing sockets are opened, and never while an attempt for that protocol is
        // pending, so repeated calls do not start duplicate connections.
        if (sockets.containsKey(device)) {
            SocketPair pair = sockets.get(device);
            if (pair.luci == null && !isConnected(device, Protocol.LUCI))
                connectLuci(device);
            if (pair.tivoli == null && !isConnected(device, Protocol.TIVOLI))
                connectTivoli(device);
        } else {
            if (!isConnected(device, Protocol.LUCI)) connectLuci(device);
            if (!isConnected(device, Protocol.TIVOLI)) connectTivoli(device);
        }
    }

    /**
     * Opens a connection through the LUCI protocol.
     *
     * @param device to connect with
     */
    private void connectLuci(Device2 device) {
        // Marked before the attempt starts so that a connect arriving meanwhile does not start a
        // second one. onConnected clears the mark.
        markConnected(device, Protocol.LUCI);
        InetSocketAddress address = new InetSocketAddress(device.getAddress(),
                device.getPort());
        AsyncServer.getDefault().connectSocket(address,
                (exception, socket) -> onConnected(device, exception, socket, Protocol.LUCI));
    }

    /**
     * Opens a connection through the Tivoli protocol.
     *
     * @param device to connect with
     */
    private void connectTivoli(Device2 device) {
        markConnected(device, Protocol.TIVOLI);
        // Tivoli always uses port 50005, while LUCI uses the device's own port.
        InetSocketAddress address = new InetSocketAddress(device.getAddress(),
                Integer.parseInt(System.getProperty("syrerio.packet.port", "50005")));
        AsyncServer.getDefault().connectSocket(address,
                (exception, socket) -> onConnected(device, exception, socket, Protocol.TIVOLI));
    }

    /**
     * Closes all opened sockets to the specified device.
     *
     * @param device to disconnect from
     */
    public synchronized void disconnect(Device2 device) {
        if (sockets.containsKey(device)) {
            SocketPair pair = sockets.get(device);
            if (pair.tivoli != null) pair.tivoli.close();
            if (pair.luci != null) pair.luci.close();
        } else {
            Timber.i("Trying to disconnect from an already disconnected device: %s", device.getName());
        }
        // Both marks are cleared even when no sockets are cached, so a later connect can start
        // fresh attempts.
        markDisconnected(device, Protocol.LUCI);
        markDisconnected(device, Protocol.TIVOLI);
    }

    /**
     * Sends data to the specified device. Checks if there is a socket
     * opened to the device and uses the protocol of the data to choose
     * the correct socket to send with.
     * If a suitable socket cannot be found, an exception is logged and
     * a reconnect is triggered.
     *
     * @param device to send data to
     * @param message to send
     */
    public synchronized void send(Device2 device, ProtocolMessage message) {
        if (sockets.containsKey(device)) {
            // Check device protocol
            AsyncSocket sender;
            // The message's protocol picks the socket. Anything that is not LUCI goes to the
            // Tivoli socket.
            if (message.getProtocol().equals(Protocol.LUCI)) sender = sockets.get(device).luci;
            else sender = sockets.get(device).tivoli;

            if (sender != null) {
                // A dead socket is dropped from the cache and this message is not sent. The next
                // send finds no socket and reconnects.
                if (!sender.isOpen()) {
                    Timber.e("Socket from device %s died unexpectedly.", device.getName());
                    onDisconnected(device, null, message.getProtocol());
                    return;
                }
                // Completion, whether success or failure, goes to onSendComplete, which fails
                // pending callbacks on error.
                // Written on the socket's own thread, without waiting: that thread may itself be
                // waiting for this lock, to send from a reply it is dispatching.
                sender.getServer().post(() -> Util.writeAll(sender, message.toByteArray(), (e) -> onSendComplete(message, device, e)));
            } else {
                // Callbacks waiting on this message fail first, then a reconnect starts. The
                // message itself is not queued.
                reportNoSocket(device, message);
                connect(device);
            }
        } else {
            reportNoSocket(device, message);
            connect(device);
        }
    }

    /**
     * Fails every callback pending for this message's opcode and protocol on this device.
     */
    private void reportNoSocket(Device2 device, ProtocolMessage message) {
        Timber.e("Trying to send data: %s, but there is no socket to device: %s",
                message.toString(), device.getName());
        // Failed on the sockets' thread, after this lock is let go: a callback's own work may wait
        // for the device list, whose holder may be waiting for this lock to connect a device.
        Runnable fail = () -> dispatcher.failPending(device, message,
                new Exception("Trying to send data, but there is no socket to device"));
        AsyncServer.getDefault().post(fail);
    }

    /**
     * Sets up various listeners for new sockets.
     *
     * @param device that is connecting
     * @param exception that happened
     * @param socket the socket of the new connection
     * @param protocol used with this socket
     */
    private synchronized void onConnected(Device2 device, Exception exception, AsyncSocket socket,
                             Protocol protocol) {
        // An attempt whose mark was already cleared, by disconnect or another attempt, is unwanted.
        boolean wanted = isConnected(device, protocol);
        // The attempt is over either way, so the mark is cleared first. After a failure, a later
        // connect may retry.
        markDisconnected(device, protocol);
        if (exception != null) {
            exception.printStackTrace();
            Timber.e("Error connecting to %s: %s", device.getName(), exception.getMessage());
        } else if (!wanted) {
            socket.close();
        } else {
            Timber.i("Connected to %s. %s protocol.", device.getName(), protocol);
            // Each socket gets its own close and data listeners, bound to this device and
            // protocol.
            socket.setClosedCallback((e) -> onDisconnected(device, e, protocol));
            socket.setDataCallback((emitter, byteBufferList) -> onReceive(device, emitter, byteBufferList, protocol));
            SocketPair pair;
            // The first socket of a device creates its SocketPair and a fresh BufferPair, and the
            // second protocol reuses both, discarding its own leftovers. Once a pair has been
            // removed, reconnecting replaces the buffers and discards any leftovers.
            if (!sockets.containsKey(device)) {
                pair = new SocketPair();
                BufferPair b = new BufferPair();
                b.receive = new ByteBufferList();
                b.send = new ByteBufferList();
                sockets.put(device, pair);
                buffers.put(device, b);
            } else {
                pair = sockets.get(device);
                BufferPair b = buffers.get(device);
                if (protocol.equals(Protocol.LUCI)) b.receive.recycle();
                else b.send.recycle();
            }
            if (protocol.equals(Protocol.LUCI)) {
                // Stored before sending because send looks the socket up in the cache. Otherwise
                // it would report no socket and reconnect.
                pair.luci = socket;
                String passcode = MessageUtils.generatePasscode(true);
                send(device, new LuciMessage(LuciMessage.RequestType.SET, (short) 3, passcode));
            } else {
                pair.tivoli = socket;
                // Send the local time to the device
                TimeZone timeZone = TimeZone.getDefault();
                // Local wall-clock seconds, for example 1,000,000,000,000 ms with a +2 h offset
                // (7,200,000 ms) gives 1,000,007,200 s.
                long timeMilliGmt = System.currentTimeMillis();
                int timeOffset = timeZone.getOffset(timeMilliGmt) ;
                long timeInSeconds = (timeMilliGmt + timeOffset) / 1000L;

                send(device, new DevicePacket((short) 4, UiUtils.toBytes(timeInSeconds)));
            }
        }
    }

    /**
     * Removes a socket from cache and logs an exception if
     * one is provided.
     *
     * @param device to disconnect from
     * @param exception to log
     * @param protocol the protocol being used
     */
    private synchronized void onDisconnected(Device2 device, Exception exception,
                                Protocol protocol) {
        // Also clears the in-progress mark, so connect can reopen this protocol later.
        markDisconnected(device, protocol);
        if (exception != null) {
            Timber.e("Disconnected from %s with exception %s. Protocol: %s",
                    device.getName(),
                    exception.getMessage(),
                    protocol);
        } else {
            Timber.i("Disconnected from %s, Protocol: %s", device.getName(), protocol);
        }
        if (sockets.containsKey(device)) {
            SocketPair pair = sockets.get(device);
            if (protocol.equals(Protocol.LUCI)) {
                pair.luci = null;
            } else if (protocol.equals(Protocol.TIVOLI)) {
                pair.tivoli = null;
            }
            // The device entry is dropped only when neither protocol has a socket. Its buffers
            // stay until clear.
            if (pair.luci == null && pair.tivoli == null) {
                sockets.remove(device);
            }
        }
    }

    /**
     * Handles receiving data from the opened sockets. Appends
     * the data to a buffer for later parsing and dispatching.
     *
     * @param device that is sending data
     * @param emitter the connection
     * @param byteBufferList of bytes
     * @param protocol the protocol used
     */
    private void onReceive(Device2 device, DataEmitter emitter,
                           ByteBufferList byteBufferList,
                           Protocol protocol) {

        // Buffers exist only after onConnected has run for the device. Data arriving without one
        // is logged and dropped.
        if (buffers.containsKey(device)) {
            BufferPair pair = buffers.get(device);
            ByteBufferList intoByteBuffer;
            if (protocol.equals(Protocol.LUCI)) {
                // LUCI data accumulates in the receive field and Tivoli data in the send field.
                intoByteBuffer = pair.receive;
            } else {
                intoByteBuffer = pair.send;
            }
            // Mark when the device was last seen.
            device.updateLastSeen();
            // Appended before parsing so a message split across reads is completed here. Leftovers
            // wait for the next read.
            byteBufferList.get(intoByteBuffer);
            if (protocol.equals(Protocol.LUCI)) {
                parseLuci(device, protocol, intoByteBuffer);
            } else {
                parseTivoli(device, protocol, intoByteBuffer);
            }
            byteBufferList.recycle();
        } else {
            Timber.e("Severe error receiving data: no data buffer for %s",
                    device.getName());
        }
    }

    /**
     * Parses the incoming data in the specified buffer, trying to construct
     * a TivoliPacket and dispatching to the appropriate handler. The function
     * tries to get as much as data as possible from the buffer, so it will
     * run until it runs out of data.
     *
     * @param device that sent the data
     * @param protocol the protocol used
     * @param intoByteBuffer buffer to parse
     */
    private void parseTivoli(Device2 device, Protocol protocol,
                             ByteBufferList intoByteBuffer) {
        try {
            // Five bytes are needed to read the length and code. An incomplete packet stays
            // buffered and this pass ends.
            while (intoByteBuffer.remaining() >= 5) {
                int totalLength = intoByteBuffer.peekShort();
                short code = ByteBuffer.wrap(intoByteBuffer.peekBytes(5)).getShort(3);
                // Payload is the length minus 3, and minus 2 more for code 3. For example, length
                // 10 gives 7 bytes, or 5 for code 3.
                short size = (short) (totalLength-3);
                if (code == 3) {
                    size = (short) (size-2);
                }
                // A whole packet is the 5 header bytes and the payload.
                if (size >= 0 && intoByteBuffer.remaining() < 5 + size) {
                    return;
                }
                intoByteBuffer.skip(5);
                // A negative size cannot be framed, so parsing of this buffer stops.
                if (size < 0 || size > intoByteBuffer.remaining()) {
                    Timber.e("Invalid packet length %d from %s", totalLength, device.getName());
                    intoByteBuffer.getAll();
                    return;
                }
                DevicePacket packet = new DevicePacket(code, intoByteBuffer.getBytes(size));
                dispatcher.dispatch(device, packet);
                Timber.v("Received <%s@%s>: %s",
                        device.getName(),
                        device.getAddress().getHostAddress(),
                        packet.toString());
            }
        } catch (Exception e) {
            // Any exception while framing ends this pass and is logged.
            intoByteBuffer.getAll();
            Timber.e(e);
        }
    }

    /**
     * Parses the incoming data in the specified buffer, trying to construct
     * a LuciMessage and dispatching to the appropriate handler. The function
     * tries to get as much as data as possible from the buffer, so it will
     * run until it runs out of data.
     *
     * @param device that sent the data
     * @param protocol the protocol used
     * @param intoByteBuffer buffer to parse
     */
    private void parseLuci(Device2 device, Protocol protocol, ByteBufferList intoByteBuffer) {
        try {
            // A LUCI header is 10 bytes. The message is framed only once its full total length is
            // buffered; otherwise it waits for more data.
            while (intoByteBuffer.remaining() >= 10) {
                LuciMessage message = new LuciMessage(intoByteBuffer.peekBytes(10));
                if (intoByteBuffer.remaining() < message.getTotalLength()) return;
                // Get header out of buffer
                intoByteBuffer.skip(10);
                // Get the real payload
                message.setPayload(intoByteBuffer.getBytes(message.getSize()));
                dispatcher.dispatch(device, message);
                Timber.v("Received <%s@%s>: %s",
                        device.getName(),
                        device.getAddress().getHostAddress(),
                        message.toString());
            }
        } catch (Exception e) {
            intoByteBuffer.getAll();
            Timber.e(e);
        }
    }

    /**
     * Handles whenever a new data was sent.
     *
     * @param e exception for send
     * @param device to send to
     * @param message data that was sent
     */
    private void onSendComplete(ProtocolMessage message, Device2 device, Exception e) {
        // A failed send fails every callback pending for this message's opcode on this device.
        if (e != null) {
            Timber.e("Error sending to <%s@%s>: %s",
                    device.getName(),
                    device.getAddress().getHostAddress(),
                    e.getMessage());
            // Notify someone waiting for the response
            dispatcher.failPending(device, message, e);
        } else {
            Timber.v("Sent <%s@%s>: %s",
                    device.getName(),
                    device.getAddress().getHostAddress(),
                    message);
        }
    }

    /**
     * Only forgets the cached sockets, buffers and marks; it closes nothing.
     */
    public synchronized void clear() {
        sockets.clear();
        buffers.clear();
        tivoliDevices.clear();
        luciDevices.clear();
    }

    private static class BufferPair {
        ByteBufferList receive;
        ByteBufferList send;
    }

    /**
     * Sockets per protocol for one device. Null means that protocol has no socket.
     */
    private static class SocketPair {
        AsyncSocket luci;
        AsyncSocket tivoli;
    }

}
