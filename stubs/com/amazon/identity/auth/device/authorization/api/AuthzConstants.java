package com.amazon.identity.auth.device.authorization.api;

/**
 * Stands in for the Login with Amazon SDK's AuthzConstants (the sign-in SDK is not served): the
 * bundle keys AvsActivity uses.
 */
public class AuthzConstants {

    public enum BUNDLE_KEY {
        SCOPE_DATA("scope_data"),
        GET_AUTH_CODE("get_auth_code"),
        CODE_CHALLENGE("code_challenge"),
        CODE_CHALLENGE_METHOD("code_challenge_method"),
        AUTHORIZATION_CODE("code");

        public final String val;

        BUNDLE_KEY(String val) {
            this.val = val;
        }
    }
}
