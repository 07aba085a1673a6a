package com.syrerio.di.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.syrerio.model.browse.AuthSession;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.model.geo.AvsLocale;
import com.syrerio.protocol.DeviceApi;
import com.syrerio.protocol.ScannedNetwork;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.airable.AirableClient;
import com.syrerio.protocol.airable.AirableClientFactory;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.protocol.avs.AvsLocationService;
import com.syrerio.stubs.catalogue.CatalogueServer;
import com.syrerio.stubs.setup.AccessPoint;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.stubs.web.StubServer;

import io.reactivex.Single;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/** The web APIs as NetworkModule and its factories build them, against the stand-ins on loopback. */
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
        for (String setting : new String[] {"setup", "firmware", "catalogue"}) {
            System.clearProperty("syrerio." + setting + ".baseUrl");
        }
    }

    @Test
    public void setupAccessPointListsNetworksAndTakesTheChosenOne() throws Exception {
        AccessPoint accessPoint = new AccessPoint(Paths.get("stubs/data"));
        List<String> joined = new ArrayList<>();
        accessPoint.setOnConfigured(joined::add);
        start(accessPoint, "syrerio.setup.baseUrl");
        DeviceApi api = (DeviceApi) DeviceApiFactory.create(module, AuthRetrofitFactory.create(module,
                ClientFactory.create(module), BaseUrlFactory.create(module))).get();

        List<ScannedNetwork> networks = api.scanNetworks().blockingGet().getNetworks();
        assertEquals("Home & Garden", networks.get(0).getSsid());
        assertEquals("Café <Guest>", networks.get(1).getSsid());
        assertEquals("NONE", networks.get(1).getSecurity());
        assertEquals("Speaker_5A3F", api.getDeviceName().blockingGet().string());

        api.connectToNetwork("Home & Garden", "pass word", "WPA2-PSK", "Kitchen").blockingGet();
        assertArrayEquals(new String[] {"Home & Garden", "pass word", "WPA2-PSK"}, accessPoint.getNetwork());
        assertEquals(Arrays.asList("Kitchen"), joined);
        assertEquals("Kitchen", api.getDeviceName().blockingGet().string());
    }

    @Test
    public void firmwareServerAnswersModelsAccessCodesAndLanguages() throws Exception {
        start(new FileServer(Paths.get("stubs/data/firmware")), "syrerio.firmware.baseUrl");
        UpdateFirmwareApi api = firmwareApi();

        assertEquals("14.6", api.getFirmwareData("mod/one/na").blockingGet().toString());
        assertEquals("9", api.getFirmwareData("cube/de").blockingGet().getFwVersion());
        // no firmware for the model
        assertHttpError(404, api.getFirmwareData("sub/eu"));
        // the server holds no access key, so no code is accepted
        assertHttpError(404, api.getAvsAccessCode());

        AvsLanguageApi languages = (AvsLanguageApi) AvsLanguageApiFactory.create(module,
                DefaultRetrofitFactory.create(module, StandardOkHttpClientFactory.create(module))).get();
        List<AvsLocale> locales = new AvsLocationService(null, languages, null).getLocales().blockingGet();
        assertEquals(5, locales.size());
        assertEquals("de-DE", locales.get(2).getId());
        assertEquals("Deutschland", locales.get(2).getSubtitle());

        // a firmware file the server cannot read
        Path broken = folder.getRoot().toPath();
        Files.createDirectories(broken.resolve("sub/eu/firmware_download.xml"));
        start(new FileServer(broken), "syrerio.firmware.baseUrl");
        assertHttpError(500, firmwareApi().getFirmwareData("sub/eu"));
    }

    @Test
    public void catalogueSignsInBrowsesPagesAndSearchesThroughAirableClient() throws Exception {
        start(new CatalogueServer(Paths.get("stubs/data")), "syrerio.catalogue.baseUrl");
        AirableClient client = AirableClientFactory.create(AirableApiFactory.create(module,
                ApiRetrofitFactory.create(module, StandardOkHttpClientFactory.create(module)))).newClient();

        AuthSession session = client.authenticate("device-1").blockingGet();
        // as AirablePresenter signs: the token as user, the offset to the server clock
        String token = session.getToken();
        Long offset = session.getTimestamp() - System.currentTimeMillis() / 1000;
        assertEquals(Arrays.asList("Radio", "Podcasts"), titles(client.requestRoot(token, offset).blockingGet()));

        MediaEntry radio = client.requestPath(token, offset, "/radio").blockingGet();
        assertEquals("listing", radio.getSecondId());
        assertEquals(Arrays.asList("Jazz Lounge", "World News 24", "Classic FM Hits", "Genres"), titles(radio));
        String stream = radio.getContent().getEntries().get(0).getStreams().get(0).getUrl();
        assertEquals("http://radio.example/jazz-lounge.mp3",
                client.requestPath(token, offset, Uri.parse(stream).getPath()).blockingGet().getUrl());

        MediaEntry show = client.requestPath(token, offset, "/podcasts/night-sky").blockingGet();
        assertEquals(Arrays.asList(1, 2, 3), show.getContent().getPagination().getPages().getValues());
        assertEquals("Night Sky Notes, episode 5", titles(show).get(4));
        MediaEntry next = client.requestPage(token, offset, "/podcasts/night-sky", 2).blockingGet();
        assertEquals("Night Sky Notes, episode 6", titles(next).get(0));

        assertEquals(Arrays.asList("Jazz Lounge", "Smooth Jazz Nights"),
                titles(client.search(token, offset, "/search", "jazz").blockingGet()));
    }

    private void start(StubServer server, String setting) throws Exception {
        servers.add(server.start("127.0.0.1", 0));
        System.setProperty(setting, server.baseUrl());
    }

    private UpdateFirmwareApi firmwareApi() {
        return (UpdateFirmwareApi) UpdateFirmwareApiFactory.create(module, FixedIpRetrofitFactory.create(module,
                UpdateFirmwareStatusOkHttpClientFactory.create(module), UpdateFirmwareBaseUrlFactory.create(module))).get();
    }

    private static void assertHttpError(int code, Single<?> call) {
        call.test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> e instanceof HttpException && ((HttpException) e).code() == code);
    }

    private static List<String> titles(MediaEntry listing) {
        List<String> titles = new ArrayList<>();
        for (MediaEntry entry : listing.getContent().getEntries()) {
            titles.add(entry.getTitle());
        }
        return titles;
    }
}
