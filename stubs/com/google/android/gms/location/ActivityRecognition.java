package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' ActivityRecognition: only the service's name, which
 * rxlocation's clients name; nothing here recognizes activities.
 */
public final class ActivityRecognition {
    public static final Api API = new Api();

    private ActivityRecognition() {
    }
}
