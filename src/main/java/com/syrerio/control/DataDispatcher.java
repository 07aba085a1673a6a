package com.syrerio.control;

import io.reactivex.CompletableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.SingleEmitter;

import com.google.gson.Gson;
import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.ProtocolMessage;
import com.syrerio.protocol.ProtocolMessage.Protocol;
import com.syrerio.protocol.RssiData;
import com.syrerio.protocol.StringPayload;
import com.syrerio.protocol.TimeSetting;
import com.syrerio.protocol.avs.AvsDeviceMetadata;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.luci.LuciMessage;
import com.syrerio.protocol.luci.ProtocolConstants;
import com.syrerio.protocol.luci.SpeakerConfig;
import com.syrerio.protocol.luci.ViewWindow;
import com.syrerio.protocol.message.BatteryInformation;
import com.syrerio.protocol.message.PlaybackTypes;
import timber.log.Timber;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Handles most of the dynamic data management. The dispatcher works
 * through request/reply key/value mappings (emitters). Each emitter
 * has a key which represents the request that was sent. Whenever
 * the response to that request is received, the corresponding
 * emitters are notified.
 */
public class DataDispatcher {

    /**
     * Set by DeviceConnectionManager's constructor. Until then, the send methods throw
     * NullPointerException.
     */
    private DeviceConnectionManager connectionManager;
    private Gson gson;

    /**
     * One-shot callbacks: a dispatch or failure for their key removes all of them.
     */
    private final Map<DispatchKey, List<SingleEmitter<?>>> requestCallbacks;
    /**
     * One-shot completion callbacks, removed the same way as request callbacks.
     */
    private final Map<DispatchKey, List<CompletableEmitter>> voidCallbacks;
    /**
     * Long-lived callbacks, kept across dispatches and removed only when disposed, failed or
     * cleared.
     */
    private final Map<DispatchKey, List<ObservableEmitter<?>>> streamCallbacks;

    @Inject
    public DataDispatcher(Gson gson) {
        this.gson = gson;
        // Single map operations are concurrent, but check-then-add sequences still lock the map
        // itself.
        this.requestCallbacks = new ConcurrentHashMap<>(new HashMap<>());
        this.voidCallbacks = new ConcurrentHashMap<>(new HashMap<>());
        this.streamCallbacks = new ConcurrentHashMap<>(new HashMap<>());
    }

    public void setConnectionManager(DeviceConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    /**
     * Sends the specified data to the device through the
     * connection manager.
     *
     * @param device that will receive data
     * @param message that will be sent
     */
    public void send(Device2 device, ProtocolMessage message) {
        connectionManager.send(device, message);
    }

    /**
     * The reply is expected under the same opcode as the request.
     */
    public void send(Device2 device, ProtocolMessage message, SingleEmitter<?> callback) {
        send(device, message, callback, message.getOpcode());
     }

    /**
     * Adds a request callback that will be notified when a response from the device is
     * detected.
     *
     * @param device that will be sent the request
     * @param message that will be sent to the device
     * @param callback to notify when result arrives
     */
     public void send(Device2 device, ProtocolMessage message, SingleEmitter<?> callback, short opcode) {
         // Build dispatch key
         DispatchKey key = new DispatchKey(opcode, message.getProtocol(), device);

         // Locking makes get-or-create and add one step, so concurrent adds for a key share one
         // list. The key uses the given opcode, which may differ from the request's.
         synchronized (requestCallbacks) {
             List<SingleEmitter<?>> emitters = requestCallbacks.get(key);
             // If no emitter already exists, create one
             if (emitters == null) {
                 emitters = Collections.synchronizedList(new LinkedList<>());
                 requestCallbacks.put(key, emitters);
             }
             // Add as an emitter for the key
             emitters.add(callback);
         }

         // Sent once the callback waits, so a quick reply or a send failure reaches it
         connectionManager.send(device, message);
     }

    public void send(Device2 device, ProtocolMessage message, CompletableEmitter callback) {
        send(device, message, callback, message.getOpcode());
    }

     /**
      * Adds a void callback that will be notified when a response from the device is
      * detected.
      *
      * @param device that will be sent the void
      * @param message that will be sent to the device
      * @param callback to notify when result arrives
      */
     public void send(Device2 device, ProtocolMessage message, CompletableEmitter callback, short opcode) {
         // Build dispatch key
         DispatchKey key = new DispatchKey(opcode, message.getProtocol(), device);

         // Same get-or-create under the map lock as for request callbacks.
         synchronized (voidCallbacks) {
             // Get previous observers
             List<CompletableEmitter> emitters = voidCallbacks.get(key);
             // If no emitter already exists, create one
             if (emitters == null) {
                 emitters = Collections.synchronizedList(new LinkedList<>());
                 voidCallbacks.put(key, emitters);
             }
             // Add as an emitter for the key
             emitters.add(callback);
         }

         // Sent once the callback waits, so a quick reply or a send failure reaches it
         connectionManager.send(device, message);
     }

     public void send(Device2 device, ProtocolMessage message, ObservableEmitter<?> callback) {
         send(device, message, callback, message.getOpcode());
     }

    /**
     * Adds a stream callback that will be notified when a response from the device is
     * detected.
     *
     * @param device that will be sent the stream
     * @param message that will be sent to the device
     * @param callback to notify when result arrives
     */
    public void send(Device2 device, ProtocolMessage message, ObservableEmitter<?> callback, short opcode) {
        // Manually add callback
        listen(device, opcode, message.getProtocol(), callback);
        // Send message
        connectionManager.send(device, message);
    }

    /**
     * Registers without sending anything, so it only listens for messages with this opcode.
     */
    public void listen(Device2 device, short opcode, Protocol protocol, ObservableEmitter<?> callback) {
        // Build dispatch key
        DispatchKey key = new DispatchKey(opcode, protocol, device);

        synchronized (streamCallbacks) {
            // Get previous observers
            List<ObservableEmitter<?>> emitters = streamCallbacks.get(key);
            // If no emitter already exists, create one
            if (emitters == null) {
                emitters = Collections.synchronizedList(new LinkedList<>());
                streamCallbacks.put(key, emitters);
            }
            // Add as an emitter for the key
            emitters.add(callback);
        }
    }

    /**
     * Handles the data sent from a device. Parses it and dispatches it
     * to the appropriate callbacks.
     *
     * @param device the data came from
     * @param message containing the data
     */
    public void dispatch(Device2 device, ProtocolMessage message) {
        // The key comes from the incoming message's own opcode and protocol.
        DispatchKey key = new DispatchKey(message, device);

        // Order is requests, then voids, then streams. An exception in one stage skips the later
        // stages for this message.
        try {
            dispatchRequests(key, message);
            dispatchVoid(key, message);
            dispatchStream(key, message);
        } catch (Exception e) {
            Timber.e(e, "Exception emitting data");
        }
    }

    @SuppressWarnings("unchecked")
    // Type is checked then casted
    private void dispatchRequests(DispatchKey key, ProtocolMessage message) {
        SingleEmitter<?>[] requests = new SingleEmitter[0];

        // Remove them early, so they can be used properly
        synchronized (requestCallbacks) {
            // Callbacks are copied and cleared under the lock, then emitted outside it. A callback
            // may register again for the same key and will wait for the next reply.
            if (requestCallbacks.containsKey(key)) {
                List<SingleEmitter<?>> callbacks = requestCallbacks.get(key);
                requests = new SingleEmitter[callbacks.size()];
                callbacks.toArray(requests);
                callbacks.clear();
            }
        }

        // Time to emit data (key has data type inside)
        for(SingleEmitter request : requests) {
            // Disposed callbacks are removed without being notified.
            if (request.isDisposed()) continue;

            // Error statuses are delivered as errors; see isSuccess for what counts as success.
            if (!isSuccess(message)) {
                request.onError(buildError(key.device, message));
                continue;
            }
            // Don't parse if it's a void
            if (message.getSize() < 1) continue;

            // A code with no case here, or an empty payload, removes the request without emitting
            // anything.
            switch (key.code) {
                case 1:
                    byte[] payload = message.getPayload();
                    // Shorter payloads emit nothing. Reads a big-endian short then one byte, so
                    // bytes 00 05 02 give 5 and 2.
                    if (payload.length >= 3) {
                        ByteBuffer buffer = ByteBuffer.wrap(payload);
                        short playlist = buffer.getShort();
                        byte song = buffer.get();
                        request.onSuccess(new BatteryInformation(playlist, song));
                    }
                    break;
                case 151:
                    request.onSuccess(new RssiData(message.getText()));
                    break;
                case 5:
                case 107:
                    request.onSuccess(message.getText());
                    break;
                case 3:
                case 257:
                case 513:
                    // Only the first payload byte is used, together with the device model.
                    request.onSuccess(new PlaySource(message.getPayload()[0], key.device.getModel()));
                    break;
                case 219:
                    // Non-numeric text throws, and the exception is caught in dispatch.
                    request.onSuccess(Integer.valueOf(message.getText()));
                    break;
                case 103:
                    request.onSuccess(new SpeakerConfig(message.getText()));
                    break;
                case 50:
                    request.onSuccess(new PlaySource(message.getText()));
                    break;
                case 234:
                    request.onSuccess(gson.fromJson(message.getText(), AvsDeviceMetadata.class));
                    request.onSuccess(message.getPayload()[0] == 1);
                    break;
                case 208:
                    request.onSuccess(message.getText());
                    break;
                case 42:
                    request.onSuccess(gson.fromJson(message.getText(), ViewWindow.class));
                    break;
                case 260:
                case 519:
                    request.onSuccess(new StringPayload(message.getPayload()));
                    break;
                case 9:
                case 15:
                case 527:
                case 530:
                    // Little-endian, so bytes 34 12 give 0x1234 (4660). Needs at least 2 payload
                    // bytes.
                    request.onSuccess(Short.valueOf(ByteBuffer.wrap(message.getPayload()).order(ByteOrder.LITTLE_ENDIAN).getShort()));
                    // falls through
                case 525:
                    request.onSuccess(new String(message.getPayload()));
                    break;
                case 6:
                    byte value = message.getPayload()[0];
                    // Only exactly 0x01 means true.
                    request.onSuccess(value == 0x01);
                    break;
                case 263:
                case 534:
                    byte trayState = message.getPayload()[0];
                    // 0 means EMPTY; any other value means LOADED.
                    request.onSuccess(trayState == 0 ? PlaybackTypes.TrayState.EMPTY : PlaybackTypes.TrayState.LOADED);
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    // Type is checked then casted
    private void dispatchVoid(DispatchKey key, ProtocolMessage message) {
        CompletableEmitter[] voids = new CompletableEmitter[0];

        synchronized (voidCallbacks) {
            if (voidCallbacks.containsKey(key)) {
                List<CompletableEmitter> callbacks = voidCallbacks.get(key);
                voids = new CompletableEmitter[callbacks.size()];
                callbacks.toArray(voids);
                callbacks.clear();
            }
        }

        for (CompletableEmitter callback : voids) {
            // Void callbacks complete on any successful reply, whatever the payload.
            if (callback.isDisposed()) continue;
            if (!isSuccess(message)) {
                callback.onError(buildError(key.device, message));
            } else {
                callback.onComplete();
            }
        }
    }

    @SuppressWarnings("unchecked")
    // Type is checked then casted
    private void dispatchStream(DispatchKey key, ProtocolMessage message) {
        // Emission runs while holding the map lock, and disposed callbacks are pruned during the
        // pass.
        synchronized (streamCallbacks) {
            if (streamCallbacks.containsKey(key)) {
                List<ObservableEmitter<?>> callbacks = streamCallbacks.get(key);
                // Time to emit data (key has data type inside)
                for (Iterator<ObservableEmitter<?>> iterator = callbacks.iterator(); iterator.hasNext(); ) {
                    ObservableEmitter callback = iterator.next();
                    if (callback.isDisposed()) iterator.remove();
                    else {
                        if (!isSuccess(message)) {
                            callback.onError(buildError(key.device, message));
                            continue;
                        }
                        // Don't parse if it's a void
                        if (message.getSize() < 1) continue;

                        switch (key.code) {
                            case 6:
                                callback.onNext(message.getPayload()[0] == 1);
                                break;
                            case 219:
                                callback.onNext(Integer.valueOf(message.getText()));
                                break;
                            case 50:
                                callback.onNext(new PlaySource(message.getText()));
                                break;
                            case 265:
                            case 521:
                                callback.onNext(new TimeSetting(message.getPayload()));
                                break;
                            case 107:
                                callback.onNext(message.getText());
                                break;
                            case 42:
                                callback.onNext(gson.fromJson(message.getText(), ViewWindow.class));
                                break;
                            case 49:
                            case 64:
                                callback.onNext(Integer.valueOf(message.getText()));
                                break;
                            case 269:
                            case 532:
                                // 0 means PLAYING; any other value means PAUSED.
                                callback.onNext(message.getPayload()[0] == 0 ? ProtocolConstants.PlaybackState.PLAYING : ProtocolConstants.PlaybackState.PAUSED);
                                break;
                            case 51: {
                                ProtocolConstants.PlaybackState[] states = ProtocolConstants.PlaybackState.values();
                                // The text is an ordinal, so "0" is the first PlaybackState.
                                // Out-of-range values emit nothing.
                                int stateIndex = Integer.parseInt(message.getText());
                                if (stateIndex >= 0 && stateIndex < states.length) {
                                    callback.onNext(states[stateIndex]);
                                }
                                break;
                            }
                            case 8:
                            case 14:
                            case 526:
                            case 529:
                                callback.onNext(Short.valueOf(ByteBuffer.wrap(message.getPayload()).order(ByteOrder.LITTLE_ENDIAN).getShort()));
                                break;
                            case 3:
                            case 257:
                            case 513:
                                callback.onNext(new PlaySource(message.getPayload()[0], key.device.getModel()));
                                break;
                            case 103:
                                callback.onNext(new SpeakerConfig(message.getText()));
                                break;
                            case 260:
                            case 519:
                                callback.onNext(new StringPayload(message.getPayload()));
                                break;
                            case 5:
                            case 259:
                            case 515:
                            {
                                PlaybackTypes.SkipDirection[] directions = PlaybackTypes.SkipDirection.values();
                                // Payload values start at 1: 1 is the first SkipDirection and 2
                                // the second. Others emit nothing.
                                int directionIndex = message.getPayload()[0] - 1;
                                if (directionIndex >= 0 && directionIndex < directions.length) {
                                    callback.onNext(directions[directionIndex]);
                                }
                                break;
                            }
                            case 266:
                                // The byte is signed, so 0xFF arrives as -1.
                                callback.onNext(Integer.valueOf(message.getPayload()[0]));
                                break;
                            case 524:
                                callback.onNext(new String(message.getPayload()));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fails and removes every callback for this opcode, protocol and device, including stream
     * callbacks, which do not survive a failure.
     */
    public void failPending(Device2 device, ProtocolMessage message, Exception e) {
        DispatchKey key = new DispatchKey(message, device);

        // Fail requests
        synchronized (requestCallbacks) {
            if (requestCallbacks.containsKey(key)) {
                List<SingleEmitter<?>> requests = requestCallbacks.get(key);
                for (SingleEmitter request : requests) {
                    if (request.isDisposed()) continue;
                    request.onError(e);
                }
                requests.clear();
            }
        }

        // Fail voids
        synchronized (voidCallbacks) {
            if (voidCallbacks.containsKey(key)) {
                List<CompletableEmitter> voids = voidCallbacks.get(key);
                for (CompletableEmitter v : voids) {
                    if (v.isDisposed()) continue;
                    v.onError(e);
                }
                voids.clear();
            }
        }

        // Fail streams
        synchronized (streamCallbacks) {
            if (streamCallbacks.containsKey(key)) {
                List<ObservableEmitter<?>> streams = streamCallbacks.get(key);
                for (ObservableEmitter stream : streams) {
                    if (stream.isDisposed()) continue;
                    stream.onError(e);
                }
                streams.clear();
            }
        }
    }

    /**
     * LUCI replies count as successful with status SUCCESS or INVALID. Tivoli messages are not
     * checked and always count as successful.
     */
    private boolean isSuccess(ProtocolMessage message) {
        if (message.getProtocol().equals(Protocol.LUCI)) {
            LuciMessage luci = (LuciMessage) message;
            return (luci.getStatus() == LuciMessage.ResponseStatus.SUCCESS
                    || luci.getStatus() == LuciMessage.ResponseStatus.INVALID);
        } else {
            return true;
        }
    }

    /**
     * The error text names the device and address and includes the whole message.
     */
    private Throwable buildError(Device2 device, ProtocolMessage message) {
        return new Throwable("Device is sending error: <" + device.getName() +
                "@" + device.getAddress().getHostAddress() + ">: " + message);
    }

    /**
     * Identifies a pending callback by opcode, device and protocol.
     */
    private static class DispatchKey {

        public short code;
        public Device2 device;
        public Protocol protocol;

        public DispatchKey(ProtocolMessage message, Device2 device) {
            this.code = message.getOpcode();
            this.device = device;
            this.protocol = message.getProtocol();
        }

        public DispatchKey(short code, Protocol protocol, Device2 device) {
            this.code = code;
            this.device = device;
            this.protocol = protocol;
        }

        /**
         * Equality uses code, device and protocol. Device must be non-null and compare by value
         * for replies to find their callbacks.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DispatchKey that = (DispatchKey) o;

            if (code != that.code) return false;
            if (!device.equals(that.device)) return false;
            return protocol == that.protocol;

        }

        @Override
        public int hashCode() {
            int result = (int) code;
            result = 31 * result + device.hashCode();
            result = 31 * result + protocol.hashCode();
            return result;
        }
    }

    /**
     * Drops all pending callbacks without notifying them, then clears the connection manager.
     */
    public void clear() {
        synchronized (voidCallbacks) {
            voidCallbacks.clear();
        }
        synchronized (requestCallbacks) {
            requestCallbacks.clear();
        }
        synchronized (streamCallbacks) {
            streamCallbacks.clear();
        }
        connectionManager.clear();
    }
}
