package org.jupnp.android;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.AbstractStreamClient;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;

/**
 * Stand-in for Cling's AndroidUpnpServiceConfiguration (org.fourthline.cling.android), which the
 * fork jUPnP does not ship: jUPnP's default configuration, allowed on Android, with a random stream
 * server port, a thread pool that grows as the stack needs (the fork's default starts a second
 * thread only once a thousand tasks wait behind the first), an HTTP client on OkHttp (the fork's own client is built on Jetty 9; the app has
 * Jetty 8), and the loopback interface usable when it is named in the fork's own setting
 * org.jupnp.network.useInterfaces (runs and tests against the stand-ins on this machine).
 * It has no stream server of its own: its user supplies one (DlnaService does).
 */
public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    /**
     * Cling's Android class also slowed registry maintenance to every three seconds and picked
     * pull-parser SOAP and GENA processors; none of that is overridden here, so jUPnP's defaults
     * hold.
     */
    public AndroidUpnpServiceConfiguration() {
        this(0);
    }

    public AndroidUpnpServiceConfiguration(int streamListenPort) {
        super(streamListenPort, 0, false);
    }

    @Override
    protected ExecutorService createDefaultExecutorService() {
        return Executors.newCachedThreadPool();
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                if (iface.isLoopback() && useInterfaces.contains(iface.getName())) {
                    return iface.isUp();
                }
                return super.isUsableNetworkInterface(iface);
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                if (address.isLoopbackAddress() && useInterfaces.contains(iface.getName())) {
                    return address instanceof Inet4Address;
                }
                return super.isUsableAddress(iface, address);
            }
        };
    }

    @Override
    public StreamClient createStreamClient() {
        return new OkHttpStreamClient(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
    }

    /** UPnP's HTTP requests (GET, POST, SUBSCRIBE, UNSUBSCRIBE, NOTIFY) through OkHttp. */
    static class OkHttpStreamClient extends AbstractStreamClient<StreamClientConfigurationImpl, Call> {

        private final StreamClientConfigurationImpl configuration;
        /**
         * The client keeps OkHttp's own ten-second connect, read and write timeouts; the
         * configuration's timeout acts only through AbstractStreamClient, which aborts the call
         * once it runs out.
         */
        private final OkHttpClient client = new OkHttpClient();

        OkHttpStreamClient(StreamClientConfigurationImpl configuration) {
            this.configuration = configuration;
        }

        @Override
        protected Call createRequest(StreamRequestMessage message) {
            Request.Builder request = new Request.Builder().url(message.getUri().toString());
            for (Map.Entry<String, List<String>> header : message.getHeaders().entrySet()) {
                for (String value : header.getValue()) {
                    request.addHeader(header.getKey(), value);
                }
            }
            if (!message.getHeaders().containsKey(UpnpHeader.Type.USER_AGENT)) {
                request.header("User-Agent", configuration.getUserAgentValue(
                        message.getUdaMajorVersion(), message.getUdaMinorVersion()));
            }
            // the message's own Content-Type header goes out as it is
            RequestBody body = message.hasBody() ? RequestBody.create(null, message.getBodyBytes()) : null;
            return client.newCall(request.method(message.getOperation().getHttpMethodName(), body).build());
        }

        @Override
        protected Callable<StreamResponseMessage> createCallable(StreamRequestMessage message, Call call) {
            return () -> {
                try (Response response = call.execute()) {
                    StreamResponseMessage result = new StreamResponseMessage(
                            new UpnpResponse(response.code(), response.message()));
                    result.setHeaders(new UpnpHeaders(response.headers().toMultimap()));
                    byte[] bytes = response.body().bytes();
                    if (bytes.length > 0) {
                        result.setBodyCharacters(bytes);
                    }
                    return result;
                }
            };
        }

        @Override
        protected void abort(Call call) {
            call.cancel();
        }

        @Override
        protected boolean logExecutionException(Throwable t) {
            return false;
        }

        @Override
        public StreamClientConfigurationImpl getConfiguration() {
            return configuration;
        }

        @Override
        public void stop() {
            client.dispatcher().executorService().shutdown();
        }
    }
}
