package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest: how often fixes are wanted, and how exact.
 * The stand-in's location service asks every enabled provider for a fix each interval, whatever
 * the priority and the fastest interval.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_LOW_POWER = 104;

    private long interval = 3600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    /**
     * A negative interval is kept here; Play services throws IllegalArgumentException for it.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
