/*
 * Builds the app's HTTP stack in three layers. Three OkHttpClient variants differ in their
 * timeouts. Named Retrofit instances each pair one of those clients with a base URL and a
 * converter, and API interfaces are generated from those Retrofits. Dependencies are matched by
 * @Named qualifiers, so each API method picks its Retrofit by name, and each Retrofit picks its
 * client and base URL the same way. Every base URL is read from a system property with a built-in
 * default, and every Retrofit uses an RxJava2 adapter that subscribes on the io scheduler.
 */
package com.syrerio.di.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syrerio.model.api.ItemDeserializer;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.protocol.DeviceApi;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.UpdateFirmwareStatusApi;
import com.syrerio.protocol.airable.AirableApi;
import com.syrerio.protocol.avs.AmazonApi;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.protocol.discovery.SsdpClient;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import io.reactivex.schedulers.Schedulers;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class NetworkModule {

    /**
     * Device calls go through the fixed-IP Retrofit, which decodes JSON with a plain Gson
     * converter.
     */
    @Singleton
    DeviceApi provideDeviceApi(@Named("fixedIpRetrofit") Retrofit retrofit) {
        return retrofit.create(DeviceApi.class);
    }

    /**
     * Firmware update calls use the XML Retrofit, so their request and response types must be
     * mappable by SimpleXml.
     */
    @Singleton
    UpdateFirmwareApi provideUpdateFirmwareApi(@Named("xmlRetrofit") Retrofit retrofit) {
        return retrofit.create(UpdateFirmwareApi.class);
    }

    /**
     * The status Retrofit has no converter, so this interface is limited to body types Retrofit
     * handles without one, such as ResponseBody.
     */
    @Singleton
    UpdateFirmwareStatusApi provideUpdateFirmwareStatusApi(@Named("updateFirmwareStatusRetrofit") Retrofit retrofit) {
        return retrofit.create(UpdateFirmwareStatusApi.class);
    }

    /**
     * Backed by the amazonRetrofit, which shares the standard 60 second client.
     */
    @Singleton
    AmazonApi provideAmazonApi(@Named("amazonRetrofit") Retrofit retrofit) {
        return retrofit.create(AmazonApi.class);
    }

    @Singleton
    AirableApi provideAirableApi(@Named("airableRetrofit") Retrofit retrofit) {
        return retrofit.create(AirableApi.class);
    }

    @Singleton
    AvsLanguageApi provideAvsLanguageApi(@Named("avsLanguageRetrofit") Retrofit retrofit) {
        return retrofit.create(AvsLanguageApi.class);
    }

    /**
     * Combines the FixedIdOkHttp client with the fixedIpBaseUrl string. Retrofit rejects a base
     * URL whose path does not end in a slash, so the builder throws here if an overridden property
     * drops it.
     */
    @Singleton
    @Named("fixedIpRetrofit")
    Retrofit provideAuthRetrofit(@Named("FixedIdOkHttp") OkHttpClient okHttpClient, @Named("fixedIpBaseUrl") String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Reuses the one-second status client instead of the standard one, together with the
     * updateFirmwareBaseUrl string and a SimpleXml converter.
     */
    @Singleton
    @Named("xmlRetrofit")
    Retrofit provideXmlRetrofit(@Named("UpdateFirmwareStatusOkHttp") OkHttpClient okHttpClient, @Named("updateFirmwareBaseUrl") String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();
    }

    /**
     * No converter factory is added, unlike each of the other Retrofits in this module.
     */
    @Singleton
    @Named("updateFirmwareStatusRetrofit")
    Retrofit provideUpdateFirmwareStatusRetrofit(@Named("UpdateFirmwareStatusOkHttp") OkHttpClient okHttpClient) {
        // Retrofit requires a base URL; this one is only a placeholder.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("syrerio.firmware.statusBaseUrl", "http://anything.com"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Uses the StandardOkHttp client, and its base URL can be overridden through the catalogue
     * system property.
     */
    @Singleton
    @Named("airableRetrofit")
    Retrofit provideApiRetrofit(@Named("StandardOkHttp") OkHttpClient okHttpClient) {

        // This Gson has ItemDeserializer registered for MediaEntry, so MediaEntry values decode
        // through it. The plain Gson from provideJsonConverter does not have it.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("syrerio.catalogue.baseUrl", "https://meta.airable.io"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(
                        GsonConverterFactory.create(
                                new GsonBuilder().registerTypeAdapter(
                                        new TypeToken<MediaEntry>(){}.getType(), new ItemDeserializer()
                                ).create()
                        )
                )
                .build();
    }

    /**
     * Shares the StandardOkHttp client with the airable and avsLanguage Retrofits, so all three
     * use the same timeouts and, within one scoped component, the same connection pool.
     */
    @Singleton
    @Named("amazonRetrofit")
    Retrofit provideAvsRetrofit(@Named("StandardOkHttp") OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("syrerio.countries.baseUrl", "https://api.amazonalexa.com/v1/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Reads the same syrerio.firmware.baseUrl property as provideUpdateFirmwareBaseUrl, so
     * overriding it moves both the XML firmware calls and AvsLanguageApi.
     */
    @Singleton
    @Named("avsLanguageRetrofit")
    Retrofit provideDefaultRetrofit(@Named("StandardOkHttp") OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("syrerio.firmware.baseUrl", "http://update.firmware.example"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Client for the fixed-IP device, with 10 second connect and read timeouts and the write
     * timeout left at OkHttp's default.
     */
    @Singleton
    @Named("FixedIdOkHttp")
    OkHttpClient provideClient() {

        // The pool keeps no idle connections, so each request opens a new one.
        OkHttpClient.Builder httpClient =  new OkHttpClient.Builder();
        httpClient.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.MILLISECONDS));

        return httpClient.build();
    }

    /**
     * One second each for connect, read and write, so a slow or absent host fails quickly. Both
     * the xml and the status Retrofits take this client.
     */
    @Singleton
    @Named("UpdateFirmwareStatusOkHttp")
    OkHttpClient provideUpdateFirmwareStatusOkHttpClient() {

        OkHttpClient.Builder httpClient =  new OkHttpClient.Builder();
        httpClient.connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.SECONDS)
                .build();

        return httpClient.build();
    }

    /**
     * 60 second connect and read timeouts for remote services, with a 5 second write timeout.
     */
    @Singleton
    @Named("StandardOkHttp")
    OkHttpClient provideStandardOkHttpClient() {

        OkHttpClient.Builder httpClient =  new OkHttpClient.Builder();
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        return httpClient.build();
    }

    /**
     * A single discovery client per scoped component, handed to the SoundGroupController through
     * ServiceModule.
     */
    @Singleton
    SsdpClient provideProtocolClient() {
        return new SsdpClient();
    }

    /**
     * Gson with no custom adapters. ServiceModule.provideEventSource builds the DataDispatcher
     * from a Gson of this type.
     */
    @Singleton
    Gson provideJsonConverter() {
        return new Gson();
    }

    @Singleton
    @Named("fixedIpBaseUrl")
    String provideBaseUrl() {
        // Read on each call of this method; an override must keep the trailing slash that Retrofit
        // requires.
        return System.getProperty("syrerio.setup.baseUrl", "http://192.168.43.1/");
    }

    @Singleton
    @Named("updateFirmwareBaseUrl")
    String provideUpdateFirmwareBaseUrl() {
        // Feeds the xmlRetrofit base URL, and the same property also sets the avsLanguageRetrofit
        // base URL.
        return System.getProperty("syrerio.firmware.baseUrl", "http://update.firmware.example/");
    }
}
