package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api: names a service that a GoogleApiClient is built with.
 * The stand-in's services are the phone's own, so it carries nothing.
 */
public final class Api {
}
