package com.syrerio.stubs.dlna;

import com.syrerio.protocol.dlna.content.StreamServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.transform.Source;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.avtransport.lastchange.AVTransportVariable;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.lastchange.LastChangeAwareServiceManager;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamServer;

/**
 * Stand-in for a speaker's UPnP MediaRenderer, which cannot be had here: a plain device of type
 * MediaRenderer on the fork jUPnP, whose friendly name is the speaker's name, with an AVTransport
 * that takes SetAVTransportURI, Play, Pause, Stop and Seek, answers GetTransportInfo and sends its
 * transport state in a LastChange event twice a second. Play fetches the URL it was given, whole,
 * as a player would (Transport keeps what arrived), then plays for the duration the metadata gives
 * and stops. It runs on the loopback interface with one address of its own; its UPnP HTTP runs in
 * a Jetty 8 container like the phone's (StreamServerConfig).
 * Start: MediaRendererStandIn name address [port].
 */
public class MediaRendererStandIn {

    public final Transport transport = new Transport();
    private final String name;
    private final InetAddress address;
    private final int port;
    private UpnpService upnp;
    private ScheduledExecutorService events;

    public MediaRendererStandIn(String name, String address, int port) throws IOException {
        this.name = name;
        this.address = InetAddress.getByName(address);
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: MediaRendererStandIn name address [port]");
            System.exit(2);
        }
        new MediaRendererStandIn(args[0], args[1], args.length > 2 ? Integer.parseInt(args[2]) : 0).start();
        System.out.println("Renderer " + args[0] + " on " + args[1]);
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    public void start() throws ValidationException {
        LocalService<Transport> service = new AnnotationLocalServiceBinder().read(Transport.class);
        LastChangeAwareServiceManager<Transport> manager =
                new LastChangeAwareServiceManager<Transport>(service, new LastChangeParser()) {
                    @Override
                    protected Transport createServiceInstance() {
                        return transport;
                    }
                };
        service.setManager(manager);
        upnp = new UpnpServiceImpl(new Configuration(address, port));
        upnp.startup();
        // The device holds only AVTransport, while the UPnP MediaRenderer device type also
        // requires RenderingControl and ConnectionManager, so a control point finds no volume
        // here.
        upnp.getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN(UUID.randomUUID())),
                new UDADeviceType("MediaRenderer"), new DeviceDetails(name), service));
        // The transport state goes out in every event, fired with no old value: the fork drops an
        // event that follows the one before (or a subscription) within 200 ms, and fires no event
        // equal to the one before, so a state sent once could be lost for good.
        events = Executors.newSingleThreadScheduledExecutor();
        events.scheduleAtFixedRate(() -> {
            LastChange lastChange = transport.getLastChange();
            // Only TransportState goes into each event; a renderer following AVTransport also
            // events its other changed variables, such as the current URI.
            lastChange.setEventedValue(AbstractAVTransportService.getDefaultInstanceID(),
                    new AVTransportVariable.TransportState(transport.state));
            transport.getPropertyChangeSupport().firePropertyChange("LastChange", null, lastChange.toString());
            lastChange.reset();
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        events.shutdownNow();
        upnp.shutdown();
    }

    /** The fork's configuration for one address on the loopback interface, HTTP in Jetty 8. */
    static class Configuration extends AndroidUpnpServiceConfiguration {
        private final InetAddress address;

        Configuration(InetAddress address, int port) {
            super(port);
            this.address = address;
        }

        @Override
        protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
            return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
                @Override
                protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                    return iface.isLoopback();
                }

                @Override
                protected List<InetAddress> getInetAddresses(NetworkInterface iface) {
                    return Collections.singletonList(address);
                }

                @Override
                protected boolean isUsableAddress(NetworkInterface iface, InetAddress inetAddress) {
                    return true;
                }
            };
        }

        @Override
        public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
            return new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(
                    new StreamServerConfig(), networkAddressFactory.getStreamListenPort()));
        }
    }

    /**
     * AVTransport's LastChange parser without schema validation: off Android the fork's parser
     * validates against a schema its jar does not hold.
     */
    private static class LastChangeParser extends AVTransportLastChangeParser {
        @Override
        protected Source[] getSchemaSources() {
            return null;
        }
    }

    /** The renderer's AVTransport (instance 0); it keeps what the app sent. */
    public static class Transport extends AbstractAVTransportService {

        /** The URIs set, in order, and the bytes each play fetched. */
        public final List<String> uris = new CopyOnWriteArrayList<>();
        public final List<byte[]> fetched = new CopyOnWriteArrayList<>();
        public volatile String seekUnit;
        public volatile String seekTarget;
        private volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
        private volatile String uri = "";
        private volatile String metadata = "";
        private int plays;

        Transport() {
            super(new LastChange(new LastChangeParser()));
        }

        @Override
        public synchronized void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI,
                                                   String currentURIMetaData) {
            plays++;
            uri = currentURI;
            metadata = currentURIMetaData == null ? "" : currentURIMetaData;
            uris.add(currentURI);
            state = TransportState.STOPPED;
        }

        @Override
        public synchronized void play(UnsignedIntegerFourBytes instanceId, String speed) throws AVTransportException {
            if (uri.isEmpty()) {
                throw new AVTransportException(ErrorCode.ACTION_FAILED, "no media");
            }
            // Play from PAUSED_PLAYBACK or PLAYING fetches the URL again and times the full
            // duration anew, where a renderer resumes the paused track; plays tags this run so
            // that only the latest one, with no Stop or new URI since, returns the state to
            // STOPPED.
            int play = ++plays;
            String playUri = uri;
            // The length comes only from the metadata's first item's first res duration: 0:03:20
            // gives 200000 ms, and a missing or unreadable one gives 0, so STOPPED follows the
            // fetch at once rather than the end of the stream.
            long millis = durationSeconds() * 1000;
            state = TransportState.PLAYING;
            new Thread(() -> {
                try (InputStream in = new URL(playUri).openStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    fetched.add(bytes.toByteArray());
                    Thread.sleep(millis);
                } catch (IOException | InterruptedException e) {
                    System.err.println("Renderer: " + playUri + ": " + e);
                }
                synchronized (this) {
                    if (plays == play && state == TransportState.PLAYING) {
                        state = TransportState.STOPPED;
                    }
                }
            }).start();
        }

        private long durationSeconds() {
            try {
                return ModelUtil.fromTimeString(new DIDLParser().parse(metadata).getItems().get(0)
                        .getFirstResource().getDuration());
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public synchronized void stop(UnsignedIntegerFourBytes instanceId) {
            // Unlike a renderer, Stop does not end a running fetch, whose bytes still go to
            // fetched; bumping plays only keeps that play's end from touching the state.
            plays++;
            state = TransportState.STOPPED;
        }

        @Override
        public synchronized void pause(UnsignedIntegerFourBytes instanceId) {
            // Pause is taken in any state, even with no media, where AVTransport answers error 701
            // (transition not available); the play's timer runs on, and its end leaves
            // PAUSED_PLAYBACK as it is.
            state = TransportState.PAUSED_PLAYBACK;
        }

        @Override
        public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) {
            // Seek records unit and target and moves nothing, with no state check, where a
            // renderer jumps to the target.
            seekUnit = unit;
            seekTarget = target;
        }


        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[] {getDefaultInstanceID()};
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) {
            return new TransportInfo(state);
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) {
            return new MediaInfo(uri, metadata);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) {
            return new PositionInfo(1, metadata, uri);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes instanceId) {
            return new DeviceCapabilities(new StorageMedium[] {StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) {
            return new TransportSettings();
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId) {
            return state == TransportState.PLAYING
                    ? new TransportAction[] {TransportAction.Stop, TransportAction.Pause, TransportAction.Seek}
                    : new TransportAction[] {TransportAction.Play, TransportAction.Stop};
        }

        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI,
                                          String nextURIMetaData) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void record(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void next(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void previous(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes instanceId, String newPlayMode) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes instanceId, String newRecordQualityMode)
                throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }
    }
}
