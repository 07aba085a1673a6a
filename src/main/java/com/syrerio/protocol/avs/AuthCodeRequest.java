/*
 * Immutable Gson request body carrying a session ID, client ID, redirect URI and authorization
 * code. There are no getters, so the fields are only read through serialization under their
 * upper-case @SerializedName keys.
 */
package com.syrerio.protocol.avs;

import com.google.gson.annotations.SerializedName;

public class AuthCodeRequest {
    @SerializedName(value = "SESSION_ID")
    private final String sessionId;
    @SerializedName(value = "CLIENT_ID")
    private final String clientId;
    @SerializedName(value = "REDIRECT_URI")
    private final String redirectUri;
    @SerializedName(value = "AUTH_CODE")
    private final String authCode;

    public AuthCodeRequest(String sessionId, String clientId, String redirectUri, String authCode) {
        this.sessionId = sessionId;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.authCode = authCode;
    }
}
