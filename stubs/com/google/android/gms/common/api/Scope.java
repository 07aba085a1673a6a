package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope, an OAuth scope a GoogleApiClient may ask for; the
 * location services need none.
 */
public final class Scope {
}
