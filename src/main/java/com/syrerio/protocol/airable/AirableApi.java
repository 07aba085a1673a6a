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
     * Like every call here, the path resolves against the base URL of the Retrofit instance.
     */
    @GET("/authentication")
    Single<AuthSession> auth(@Query("device") String serial, @Query("name") String appName,
                        @Query("version") String appVersion, @Query("locale") String locale,
                        @Query("salt") String salt, @Query("signature") String signature);

    /**
     * With no path this requests the root of the base host, which is the root menu.
     */
    @GET("/")
    Single<MediaEntry> request(@Header("Authorization") String base64Credentials);

    /**
     * The path is inserted with encoded = true, so callers must pass it already URL-encoded and
     * starting with "/". Retrofit will not escape it.
     */
    @GET("{path}")
    Single<MediaEntry> request(@Header("Authorization") String base64Credentials,
                          @Path(value = "path", encoded = true) String path);

    /**
     * Here "p" carries a page index. In selectPlaylist the same key carries a playlist name.
     */
    @GET("{path}")
    Single<MediaEntry> request(@Header("Authorization") String base64Credentials,
                          @Path(value = "path", encoded = true) String path,
                          @Query("p") int position);

    @GET("{path}")
    Single<MediaEntry> request(@Header("Authorization") String base64Credentials,
                          @Path(value = "path", encoded = true) String path,
                          @Query("q") String query,
                          @Query("p") int position);

    @GET("{path}")
    Single<MediaEntry> selectPlaylist(@Header("Authorization") String base64Credentials,
                                 @Path(value = "path", encoded = true) String path,
                                 @Query("p") String playlistName,
                                 @Query("r") String uuid);

    /**
     * Unlike selectPlaylist, the playlist name is sent under "name", and "p" is not sent.
     */
    @GET("{path}")
    Single<MediaEntry> addToPlaylist(@Header("Authorization") String base64Credentials,
                                @Path(value = "path", encoded = true) String path,
                                @Query("name") String playlistName,
                                @Query("r") String uuid);

    @GET("{path}")
    Single<MediaEntry> action(@Header("Authorization") String base64Credentials,
                         @Path(value = "path", encoded = true) String path,
                         @Query("r") String uuid);

    /**
     * The Authorization header authenticates the device. The username and password are the user's
     * account for the service at the given path.
     */
    @GET("{path}")
    Single<MediaEntry> login(@Header("Authorization") String base64Credentials,
                        @Path(value = "path", encoded = true) String path,
                        @Query("username") String username,
                        @Query("password") String password);

    @GET("{path}")
    Single<MediaEntry> search(@Header("Authorization") String base64Credentials,
                         @Path(value = "path", encoded = true) String path,
                         @Query("q") String query);
}
