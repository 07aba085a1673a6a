package com.syrerio.di.network;

import com.syrerio.AppHost;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.stubs.web.StubServer;

import io.reactivex.Single;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/** The firmware API's errors, as NetworkModule and its factories build it, against the firmware stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WebApisTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final NetworkModule module = new NetworkModule();
    private final List<StubServer> servers = new ArrayList<>();

    @After
    public void stopServers() {
        for (StubServer server : servers) {
            server.stop();
        }
        System.clearProperty("syrerio.firmware.baseUrl");
    }

    @Test
    public void aModelWithoutFirmwareOrAnUnreadableFileIsAnHttpError() throws Exception {
        // The shared stub data has no firmware under sub/eu, so this request gets 404.
        servers.add(AppHost.serve(new FileServer(Paths.get("stubs/data/firmware")), "syrerio.firmware.baseUrl", ""));
        assertHttpError(404, firmwareApi().getFirmwareData("sub/eu"));

        // a firmware file the server cannot read
        Path broken = folder.getRoot().toPath();
        // A directory sits where the firmware file should be, so the server cannot read it and
        // answers 500.
        Files.createDirectories(broken.resolve("sub/eu/firmware_download.xml"));
        servers.add(AppHost.serve(new FileServer(broken), "syrerio.firmware.baseUrl", ""));
        assertHttpError(500, firmwareApi().getFirmwareData("sub/eu"));
    }

    private UpdateFirmwareApi firmwareApi() {
        // The inner factories are passed unresolved and only the API's factory is resolved with
        // get(); each call builds a new API after the latest serve.
        return (UpdateFirmwareApi) UpdateFirmwareApiFactory.create(module, FixedIpRetrofitFactory.create(module,
                UpdateFirmwareStatusOkHttpClientFactory.create(module), UpdateFirmwareBaseUrlFactory.create(module))).get();
    }

    private static void assertHttpError(int code, Single<?> call) {
        // A success, a timeout with no error, or any other error or code fails the assertion.
        call.test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> e instanceof HttpException && ((HttpException) e).code() == code);
    }
}
