package com.amazon.identity.auth.device.authorization.api;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.shared.APIListener;

import java.util.UUID;

/**
 * Stands in for the Login with Amazon SDK's AmazonAuthorizationManager: the vendor's sign-in
 * service is not served, so an authorization request for a code (GET_AUTH_CODE with a code
 * challenge) is answered at once with a fresh authorization code, which the app hands on to the
 * speaker (LUCI 234 AUTHCODE_EXCH). Client id and redirect URI are made from the app's package.
 */
public class AmazonAuthorizationManager {

    private final String packageName;

    public AmazonAuthorizationManager(Context context, Bundle options) {
        this.packageName = context.getPackageName();
    }

    public void authorize(String[] scopes, Bundle options, AuthorizationListener listener) {
        if (!options.getBoolean(AuthzConstants.BUNDLE_KEY.GET_AUTH_CODE.val)
                || options.getString(AuthzConstants.BUNDLE_KEY.CODE_CHALLENGE.val) == null) {
            listener.onError(new AuthError("Only a code grant with a code challenge is stood in"));
            return;
        }
        Bundle response = new Bundle();
        // Answers at once with a random 32-hex-digit code and shows no sign-in; the real Login
        // with Amazon manager runs its sign-in flow before calling onSuccess.
        response.putString(AuthzConstants.BUNDLE_KEY.AUTHORIZATION_CODE.val, UUID.randomUUID().toString().replace("-", ""));
        listener.onSuccess(response);
    }

    public void clearAuthorizationState(APIListener listener) {
        listener.onSuccess(new Bundle());
    }

    public String getClientId() throws AuthError {
        return "client." + packageName;
    }

    public String getRedirectUri() throws AuthError {
        return "amzn://" + packageName;
    }
}
