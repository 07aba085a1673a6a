package com.amazon.identity.auth.device.authorization.api;

import android.os.Bundle;

import com.amazon.identity.auth.device.shared.APIListener;

/**
 * Stands in for the Login with Amazon SDK's AuthorizationListener (the sign-in SDK is not served).
 */
public interface AuthorizationListener extends APIListener {

    void onCancel(Bundle cause);
}
