package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play services' LocationServices. On a phone the fused location provider
 * runs in the Play services app; here both APIs work from the phone's own location service,
 * android.location.LocationManager, through its GPS and network providers.
 */
public final class LocationServices {
    public static final Api API = new Api();

    /** SUCCESS while a provider is on; else RESOLUTION_REQUIRED, resolved in the system's location settings. */
    public static final SettingsApi SettingsApi = (client, request) -> new PendingResult<>(new LocationSettingsResult(
            providers(manager(client)).isEmpty() ? new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) : new Status(LocationSettingsStatusCodes.SUCCESS)));

    /** The last known fix first, if there is one, then the providers' updates on the given looper. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> listeners = new ConcurrentHashMap<>();

        @Override
        @SuppressLint("MissingPermission")
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                LocationListener listener, Looper looper) {
            LocationManager manager = manager(client);
            List<String> providers = providers(manager);
            for (String provider : providers) {
                // The first last known fix found reaches the listener at once, on the calling
                // thread rather than the given looper, which the fused provider does not do.
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onLocationChanged(last);
                    break;
                }
            }
            android.location.LocationListener updates = listener::onLocationChanged;
            listeners.put(listener, updates);
            // Each enabled provider feeds the same listener at the request's interval with no
            // distance limit, so GPS and network fixes arrive interleaved, not fused into one
            // stream.
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, updates, looper);
            }
            return new PendingResult<>(new Status(0));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener updates = listeners.remove(listener);
            if (updates != null) manager(client).removeUpdates(updates);
            return new PendingResult<>(new Status(0));
        }
    };

    private LocationServices() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The GPS and network providers that are on. */
    private static List<String> providers(LocationManager manager) {
        List<String> enabled = new ArrayList<>();
        for (String provider : Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (manager.isProviderEnabled(provider)) enabled.add(provider);
        }
        return enabled;
    }
}
