/*
 * Accepts TCP connections on all interfaces at the port SsdpClient draws and passes each received
 * chunk, with the peer address, to SsdpClient.handleMessage. Open connections are kept in a map
 * keyed by peer address, and each has a 10 s timer on the main thread that closes it if no data
 * arrives; every chunk restarts that timer. The started flag, read and written under this object's
 * lock, makes a repeated startServer or stopServer do nothing.
 */
package com.syrerio.protocol.discovery;

import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.AsyncNetworkSocket;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.ListenCallback;

import timber.log.Timber;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TcpServer {

    private SsdpClient ssdpClient;
    /**
     * A concurrent map because the accept and data callbacks run on the AsyncServer thread while
     * timer removals run on the main looper.
     */
    private Map<InetAddress, AsyncSocket> connections;
    private Handler handler;

    private AsyncServer connectionManager;
    private AsyncServerSocket serverSocket;

    private boolean started;

    public TcpServer(SsdpClient ssdpClient) {
        this.ssdpClient = ssdpClient;
        this.connections = new ConcurrentHashMap<>();
        this.handler = new Handler(Looper.getMainLooper());

        started = false;
    }

    public synchronized void startServer(int port) {
        if(started) {
            return;
        }

        try {
            connectionManager = AsyncServer.getDefault();

            serverSocket = connectionManager.listen(InetAddress.getByName("0.0.0.0"), port, new ListenCallback() {
                @Override
                public void onAccepted(AsyncSocket connection) {
                    final InetAddress source = ((AsyncNetworkSocket) connection).getRemoteAddress().getAddress();

                    Timber.i("TCP server socket accepted connection: %s", source);

                    // Each connection gets its own Runnable, so removeCallbacks cancels only that
                    // connection's timer.
                    final Runnable timerExpired = () -> {
                        connection.close();
                        connections.remove(source);
                        Timber.i("Timer expired without socket %s receiving a Notify. Removing from list.", source);
                    };

                    connection.setDataCallback((DataEmitter emitter, ByteBufferList allocation) -> {
                        handler.removeCallbacks(timerExpired);
                        handler.postDelayed(timerExpired, 10000);

                        // Chunks are passed on as they arrive, with no framing, so a message split
                        // across two reads is parsed as two separate pieces.
                        byte[] data = new byte[allocation.remaining()];
                        allocation.get(data);

                        ssdpClient.handleMessage(source, data);
                    });

                    connection.setClosedCallback(completed -> {
                        handler.removeCallbacks(timerExpired);
                        connections.remove(source);
                    });

                    // A later connection from the same address replaces this one in the map.
                    connections.put(source, connection);
                    handler.postDelayed(timerExpired, 10000);
                }

                @Override
                public void onListening(AsyncServerSocket global) {
                    Timber.i("TCP server socket listening...");
                }

                @Override
                public void onCompleted(Exception ex) {
                    Timber.i("TCP server socket completed.");
                }
            });
            // null when the port could not be bound
            started = serverSocket != null;
        } catch (UnknownHostException ex)  {
            Timber.e("Error creating TCP server socket: %s", ex.toString());
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void stopServer() {
        if(!started) {
            return;
        }

        // Only this server's socket: AsyncServer.getDefault() also carries the speaker connections.
        serverSocket.stop();

        // Closing fires each closed callback, which also removes entries; ConcurrentHashMap
        // iteration tolerates that, and clear removes anything left.
        for(AsyncSocket connection : connections.values()) {
            connection.close();
        }
        connections.clear();
        started = false;
    }
}
