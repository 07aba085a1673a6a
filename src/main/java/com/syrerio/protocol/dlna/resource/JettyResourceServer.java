package com.syrerio.protocol.dlna.resource;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.bio.SocketConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import timber.log.Timber;

public class JettyResourceServer implements Runnable
{
  /**
   * Static and overwritten by each constructor call, so every instance shares the last server
   * built.
   */
  private static Server server;
  private Provider<AudioResourceServlet> audioServletProvider;
  private Provider<AlbumArtResourceServlet> imageServletProvider;

  @Inject
  public JettyResourceServer(Provider<AudioResourceServlet> audioServletProvider, Provider<AlbumArtResourceServlet> imageServletProvider)
  {
    this.audioServletProvider = audioServletProvider;
    this.imageServletProvider = imageServletProvider;

    server = new Server();

    // Port 0 lets the system pick a free port
    SocketConnector connector = new SocketConnector();
    connector.setPort(0);

    server.addConnector(connector);
    // Gives open requests up to 1000 ms to finish when stop() is called.
    server.setGracefulShutdown(1000);
  }

  public synchronized void start() {
    // Synchronized and guarded so repeated calls while starting or started do nothing.
    if ((!server.isStarted()) && (!server.isStarting())) {
      Timber.i("Starting JettyResourceServer");
      try {
        server.start();
      } catch (Exception e1) {
        Timber.e("Couldn't start Jetty server: " + e1.getMessage());
      }
    }
  }

  public synchronized void stop() {
    if ((!server.isStopped()) && (!server.isStopping())) {
      Timber.i("Stopping JettyResourceServer");
      try {
        server.stop();
      } catch (Exception e1) {
        Timber.e("Couldn't stop Jetty server: " + e1.getMessage());
      }
    }
  }

  @Override
  public void run() {
    ServletContextHandler context = new ServletContextHandler();
    context.setContextPath("/");
    context.setInitParameter("org.eclipse.jetty.servlet.Default.gzip", "false");
    // Range requests let clients fetch parts of a file, which seeking in a track needs.
    context.setInitParameter("org.eclipse.jetty.servlet.Default.acceptRanges", "true");

    // The handler has to be in place before start() below, or requests would reach no servlet.
    server.setHandler(context);

    context.addServlet(new ServletHolder(this.audioServletProvider.get()), "/audio/*");
    context.addServlet(new ServletHolder(this.imageServletProvider.get()), "/image/*");

    start();
  }

  public static int getPort() {
    if ((server != null) && (server.isStarted())) {
      // The first and only connector is read because the configured port 0 becomes a real port
      // only once the server is bound.
      return server.getConnectors()[0].getLocalPort();
    }
    // -1 means no server exists yet or it is not started.
    return -1;
  }
}
