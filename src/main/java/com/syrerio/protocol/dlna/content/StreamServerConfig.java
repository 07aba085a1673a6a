/*
 * Implements the jUPnP ServletContainerAdapter on top of one Jetty Server held in a single field.
 * Adding connectors, registering the servlet, starting and stopping all lock the instance and act
 * on that field. stopIfRunning swaps in a new, empty Server, so after a stop the connectors and
 * the servlet have to be added again before the next start.
 */
package com.syrerio.protocol.dlna.content;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import javax.servlet.Servlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.bio.SocketConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jupnp.transport.spi.ServletContainerAdapter;

/**
 * The servlet container DlnaService's UPnP stream server (descriptions, control, events) runs in:
 * a Jetty 8 server of its own, beside the resource server's (the fork's own adapter is built on
 * Jetty 9). Each connector is opened as it is added, so a random port (0) is known before the
 * server starts.
 */
public class StreamServerConfig implements ServletContainerAdapter {

    /**
     * The one adapter instance that other code reaches through this static field.
     */
    public static ServletContainerAdapter containerAdapter = new StreamServerConfig();

    private Server server = new Server();

    @Override
    public synchronized void setExecutorService(ExecutorService executorService) {
        // Jetty serves the requests from its own thread pool
    }

    @Override
    public synchronized int addConnector(String host, int port) throws IOException {
        SocketConnector connector = new SocketConnector();
        connector.setHost(host);
        connector.setPort(port);
        connector.open();
        server.addConnector(connector);
        // On a server that is already running, the new connector is started here. A failure is
        // wrapped in IOException, the only checked exception the method declares.
        if (server.isStarted()) {
            try {
                connector.start();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return connector.getLocalPort();
    }

    /**
     * One UPnP servlet serves every connector; a second registration keeps the first.
     */
    @Override
    public synchronized void registerServlet(String contextPath, Servlet servlet) {
        if (server.getHandler() != null) {
            return;
        }
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        // A null or empty path leaves the handler's default context path in place.
        if (contextPath != null && contextPath.length() > 0) {
            context.setContextPath(contextPath);
        }
        context.addServlet(new ServletHolder(servlet), "/*");
        server.setHandler(context);
    }

    @Override
    public synchronized void startIfNotRunning() {
        // Checking isStarting as well keeps a second call made during startup from calling start
        // again.
        if (!server.isStarted() && !server.isStarting()) {
            try {
                server.start();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public synchronized void stopIfRunning() {
        if (!server.isStopped() && !server.isStopping()) {
            try {
                server.stop();
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                // The swap happens in finally, so it runs even when stop throws. The next server
                // then has no connectors and no handler, and registerServlet accepts a servlet
                // again.
                server = new Server();
            }
        }
    }
}
