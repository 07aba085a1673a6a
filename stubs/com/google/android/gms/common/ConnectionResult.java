package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: why a client could not connect. The
 * stand-in's client always connects, so no such result is made; rxlocation's connection error
 * asks it whether the user can resolve it.
 */
public class ConnectionResult {

    /**
     * Always false here; Play services answers per error.
     */
    public boolean hasResolution() {
        return false;
    }
}
