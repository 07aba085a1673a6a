package com.amazon.identity.auth.device;

/**
 * Stands in for the Login with Amazon SDK's AuthError (the sign-in SDK is not served); see
 * authorization.api.AmazonAuthorizationManager.
 */
public class AuthError extends Exception {

    public AuthError(String message) {
        super(message);
    }
}
