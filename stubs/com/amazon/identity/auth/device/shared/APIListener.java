package com.amazon.identity.auth.device.shared;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

/**
 * Stands in for the Login with Amazon SDK's APIListener (the sign-in SDK is not served).
 */
public interface APIListener {

    void onSuccess(Bundle response);

    void onError(AuthError error);
}
