package com.syrerio.protocol.airable;

import io.reactivex.Single;

import com.syrerio.model.browse.AuthSession;
import com.syrerio.model.browse.MediaEntry;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit api for talking to Airable API
 */
public interface AirableApi {
    /**
     * This is the only call with a relative path, so it resolves against the base URL of the
     * Retrofit instance, while every other call targets the absolute meta host.
     */
    @GET("/authentication")
    Single<AuthSession> auth(@Query("device") String serial, @Query("name") String appName,
                        @Query("version") String appVersion, @Query("locale") String locale,
                        @Query("salt") String salt, @Query("signature") String signature);

    /**
     * With no path this requests the root of the meta host, which is the root menu.
     */
    @GET("https://meta.airable.io")
    Single<MediaEntry> request(@Header("Authorization") String base64Credentials);

    /**
     * The path is inserted with encoded = true, so callers must pass it already URL-encoded and
     * starting with "/". Retrofit will not escape it, and without the slash it would run into the
     * host name.
     */
    @GET("https://meta.airable.io{path}")
    Single<MediaEntry> request(@Header("Authorization") String base64Credentials,
                          @Path(value = "path", encoded = true) String path);

    /**
     * Here "p" carries a page index. In selectPlaylist the same key carries a playlist name.
     */
    @GET("https://meta.airable.io{path}")
    Single<MediaEntry> request(@Header("Authorization") String base64Credentials,
                          @Path(value = "path", encoded = true) String path,
                          @Query("p") int position);

    @GET("https://meta.airable.io{path}")
    Single<MediaEntry> request(@Header("Authorization") String base64Credentials,
                          @Path(value = "path", encoded = true) String path,
                          @Query("q") String query,
                          @Query("p") int position);

    @GET("https://meta.airable.io{path}")
    Single<MediaEntry> selectPlaylist(@Header("Authorization") String base64Credentials,
                                 @Path(value = "path", encoded = true) String path,
                                 @Query("p") String playlistName,
                                 @Query("r") String uuid);

    /**
     * Unlike selectPlaylist, the playlist name is sent under "name", and "p" is not sent.
     */
    @GET("https://meta.airable.io{path}")
    Single<MediaEntry> addToPlaylist(@Header("Authorization") String base64Credentials,
                                @Path(value = "path", encoded = true) String path,
                                @Query("name") String playlistName,
                                @Query("r") String uuid);

    @GET("https://meta.airable.io{path}")
    Single<MediaEntry> action(@Header("Authorization") String base64Credentials,
                         @Path(value = "path", encoded = true) String path,
                         @Query("r") String uuid);

    /**
     * The Authorization header authenticates the device. The username and password are the user's
     * account for the service at the given path.
     */
    @GET("https://meta.airable.io{path}")
    Single<MediaEntry> login(@Header("Authorization") String base64Credentials,
                        @Path(value = "path", encoded = true) String path,
                        @Query("username") String username,
                        @Query("password") String password);

    @GET("https://meta.airable.io{path}")
    Single<MediaEntry> search(@Header("Authorization") String base64Credentials,
                         @Path(value = "path", encoded = true) String path,
                         @Query("q") String query);
}
