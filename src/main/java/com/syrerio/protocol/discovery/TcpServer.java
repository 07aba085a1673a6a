package com.syrerio.protocol.discovery;

import android.os.Handler;
import android.os.Looper;

import com.d.a.d_2;
import com.d.a.e_2;
import com.d.a.f_2;
import com.d.a.g;
import com.d.a.i;

import f.a.a_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Accepts TCP connections on the port chosen by SsdpClient and passes every received chunk to
 * SsdpClient.handleMessage.
 */
public class TcpServer {

    private SsdpClient ssdpClient;
    /**
     * Keyed by remote address, so a second connection from the same host replaces the first in
     * this map.
     */
    private Map<InetAddress, f_2> connections;
    private Handler handler;

    private d_2 connectionManager;
    private e_2 serverSocket;

    private boolean started;

    public TcpServer(SsdpClient ssdpClient) {
        this.ssdpClient = ssdpClient;
        this.connections = new HashMap<>();
        // Idle timers run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());

        started = false;
    }

    public synchronized void startServer(int port) {
        if(started) {
            return;
        }

        try {
            connectionManager = d_2.a();

            serverSocket = connectionManager.a(InetAddress.getByName("0.0.0.0"), port, new com.d.a.a.d_2() {
                @Override
                public void a(f_2 connection) {
                    final InetAddress source = ((com.d.a.b_2) connection).h().getAddress();

                    a_2.c("TCP server socket accepted connection: %s", source);

                    // Closes a connection that stays silent for 10 s after it is accepted or after
                    // its last data.
                    final Runnable timerExpired = () -> {
                        connection.c();
                        connections.remove(source);
                        a_2.c("Timer expired without socket %s receiving a Notify. Removing from list.", source);
                    };

                    connection.a((i emitter, g allocation) -> {
                        // Each chunk restarts the 10 s timer.
                        handler.removeCallbacks(timerExpired);
                        handler.postDelayed(timerExpired, 10000);

                        // Each chunk is parsed on its own, so a message split across chunks is
                        // handled as separate fragments.
                        byte[] data = new byte[allocation.b()];
                        allocation.a(data);

                        ssdpClient.handleMessage(source, data);
                    });

                    connection.a(completed -> {
                        handler.removeCallbacks(timerExpired);
                        connections.remove(source);
                    });

                    connections.put(source, connection);
                    handler.postDelayed(timerExpired, 10000);
                }

                @Override
                public void a(e_2 global) {
                    a_2.c("TCP server socket listening...");
                }

                @Override
                public void a(Exception ex) {
                    a_2.c("TCP server socket completed.");
                }
            });
        } catch (UnknownHostException ex)  {
            a_2.e("Error creating TCP server socket: %s", ex.toString());
        }
    }

    public synchronized void stopServer() {
        if(!started) {
            return;
        }

        connectionManager.b();
        serverSocket.a();

        for(f_2 connection : connections.values()) {
            connection.c();
        }
        connections.clear();
    }
}
