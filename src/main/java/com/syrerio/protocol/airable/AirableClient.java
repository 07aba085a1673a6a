package com.syrerio.protocol.airable;

import android.util.Base64;

import io.reactivex.Single;

import com.syrerio.model.browse.AuthSession;
import com.syrerio.model.browse.MediaEntry;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wrapper around {@link AirableApi} to handle authentication & things like that
 */
@Singleton
public class AirableClient {
    private AirableApi api;
    /**
     * loggedIn, token and tokenExpiry are only written through setSession. No request built by
     * this class reads them.
     */
    private boolean loggedIn;
    private String token;
    private Long tokenExpiry;


    @Inject
    public AirableClient(AirableApi api) {
        this.api = api;
        this.loggedIn = false;
    }

    /**
     * Authenticate a user with the Airable service
     *
     * @param serial the device serial
     * @return an authentication session
     */
    public Single<AuthSession> authenticate(String serial) {
        // The app name and version are sent with the auth call but are not part of the signature,
        // so changing them leaves the signature unchanged.
        String appName = "all3-white";
        String appVersion = "1.10.12b";
        // Turns a locale such as "en_US" into "en-US". The same converted string goes into both
        // the query and the signature, so the two must stay identical.
        String locale = Locale.getDefault().toString().replace("_", "-");
        // A fresh 12-byte nonce is drawn on every call. Its MD5 becomes the salt, which is always
        // 32 lowercase hex characters.
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        String salt = md5(new String(nonce, Charset.forName("UTF-8")));
        String sharedSecret = "AIRABLE_SECRET_PLACEHOLDER";
        // The signature is the MD5 of serial + locale + salt + sharedSecret joined with no
        // separators. Reordering the parts produces a different digest.
        String signature = computeSignature(
                serial,
                locale,
                salt,
                sharedSecret
        );
        return api.auth(serial, appName, appVersion, locale, salt, signature);
    }

    /**
     * Request a root menu element
     *
     * @param serial  the device serial
     * @param timeOffset the time offset from the UNIX time
     * @return a media entry
     */
    public Single<MediaEntry> requestRoot(String serial, Long timeOffset) {
        // The header is rebuilt for every request because it embeds the current timestamp. Reusing
        // an old header would carry a stale time.
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.request(headerValue);
    }

    /**
     * Request a MediaEntry
     *
     * @param serial  the device serial
     * @param timeOffset the time offset from the UNIX time
     * @param path    the API path to request
     * @return a media entry
     */
    public Single<MediaEntry> requestPath(String serial, Long timeOffset, String path) {
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.request(headerValue, path);
    }

    /**
     * Get a specific search path
     *
     * @param serial      the device serial
     * @param timeOffset   the time offset from the UNIX time
     * @param path        the API path to search
     * @param query       what to search for
     * @param position    which page to request
     * @return a media entry
     */
    public Single<MediaEntry> requestSearchPage(String serial, Long timeOffset, String path, String query, int position) {
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.request(headerValue, path, query, position);
    }

    /**
     * Get more data
     *
     * @param serial      the device serial
     * @param timeOffset  the time offset from the UNIX time
     * @param path        the API path to request
     * @param position    which page to request
     * @return a media entry
     */
    public Single<MediaEntry> requestPage(String serial, Long timeOffset, String path, int position) {
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.request(headerValue, path, position);
    }

    /**
     * Set the active playlist
     *
     * @param serial   the device serial
     * @param timeOffset  the time offset from the UNIX time
     * @param path     the API path to execute
     * @param name     the name of the active playlist
     * @param uuid     the uuid
     * @return a media entry
     */
    public Single<MediaEntry> selectPlaylist(String serial, Long timeOffset, String path, String name, String uuid) {
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.selectPlaylist(headerValue, path, name, uuid);
    }

    /**
     * Add to a playlist
     *
     * @param serial  the device serial
     * @param timeOffset the time offset from the UNIX time
     * @param path    the API path to execute
     * @param name    name of the playlist
     * @param uuid    the uuid
     * @return a media entry
     */
    public Single<MediaEntry> addToPlaylist(String serial, Long timeOffset, String path, String name, String uuid) {
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.addToPlaylist(headerValue, path, name, uuid);
    }

    /**
     * Perform an action on a given path
     *
     * @param serial  the device serial
     * @param timeOffset the time offset from the UNIX time
     * @param path    the API path to execute
     * @param uuid    the uuid
     * @return a media entry
     */
    public Single<MediaEntry> performAction(String serial, Long timeOffset, String path, String uuid) {
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.action(headerValue, path, uuid);
    }

    /**
     * Log in to a service
     *
     * @param serial   device serial
     * @param timeOffset  the time offset from the UNIX time
     * @param path     the API path to login in
     * @param username the username
     * @param password the password
     * @return a media entry
     */
    public Single<MediaEntry> login(String serial, Long timeOffset, String path, String username, String password) {
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.login(headerValue, path, username, password);
    }

    /**
     * Perform search on a given path
     *
     * @param serial   device serial
     * @param timeOffset  the time offset from the UNIX time
     * @param path     the API path to search in
     * @param query    what to search for
     * @return the search results MediaEntry
     */
    public Single<MediaEntry> search(String serial, Long timeOffset, String path, String query) {
        String userName = serial;
        String secret = "AIRABLE_SECRET_PLACEHOLDER";
        String headerValue = buildAuthHeader(userName, secret, timeOffset);
        return api.search(headerValue, path, query);
    }

    /**
     * Builds "Basic " + base64(user + ":" + md5(user + password + seconds)). For example,
     * 1700000000 s plus an offset of 5 signs the timestamp "1700000005". timeOffset must not be
     * null, because unboxing it throws a NullPointerException.
     */
    private String buildAuthHeader(String userName, String password, Long timeOffset) {
        long unixTimestamp = (System.currentTimeMillis() / 1000) + timeOffset;
        return "Basic " + base64Encode(
                userName + ":" + md5(
                    userName +
                    password +
                    String.valueOf(unixTimestamp)
        ));
    }

    private String computeSignature(String serial, String locale, String salt, String sharedSecret) {
        return md5(
                serial +
                        locale +
                        salt +
                        sharedSecret
        );
    }

    private String md5(String data) {
        try {
            byte[] dataInBytes = data.getBytes("UTF-8");
            byte[] digest = MessageDigest.getInstance("MD5").digest(dataInBytes);
            // Signum 1 makes the digest read as a non-negative number.
            BigInteger bigInt = new BigInteger(1, digest);
            // %032x keeps the leading zeros, so a digest that starts with byte 0x0f renders as
            // "0f…" and the result is always 32 characters.
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            // Returns null if UTF-8 or the MD5 algorithm is unavailable.
            return null;
        }
    }

    private String base64Encode(String content) {
        try {
            // NO_WRAP keeps the output on one line with no line breaks inside the header. URL_SAFE
            // uses '-' and '_' in place of '+' and '/'.
            return Base64.encodeToString(content.getBytes("UTF-8"), Base64.NO_WRAP|Base64.URL_SAFE);
        } catch (Exception e) {
            return null;
        }
    }

    public String getToken() {
        return this.token;
    }

    public Long getTokenExpiry() {
        return this.tokenExpiry;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    /**
     * Replaces all three session values together, so they never mix values from different
     * sessions.
     */
    public void setSession(boolean loggedIn, String token, Long expiry) {
        this.loggedIn = loggedIn;
        this.token = token;
        this.tokenExpiry = expiry;
    }
}
