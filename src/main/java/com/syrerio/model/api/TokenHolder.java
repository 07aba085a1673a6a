/*
 * Holds one token string, set at construction and only read afterwards.
 */
package com.syrerio.model.api;

public class TokenHolder {

    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
