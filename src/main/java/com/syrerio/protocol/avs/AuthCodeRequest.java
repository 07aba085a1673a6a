package com.syrerio.protocol.avs;

import com.google.a.a.c_2;

/**
 * Holds the four values of an auth-code request. The fields are final with no getters, so they are
 * fixed once the constructor runs.
 */
public class AuthCodeRequest {
    @c_2(a = "SESSION_ID")
    private final String sessionId;
    @c_2(a = "CLIENT_ID")
    private final String clientId;
    @c_2(a = "REDIRECT_URI")
    private final String redirectUri;
    @c_2(a = "AUTH_CODE")
    private final String authCode;

    public AuthCodeRequest(String sessionId, String clientId, String redirectUri, String authCode) {
        this.sessionId = sessionId;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.authCode = authCode;
    }
}
