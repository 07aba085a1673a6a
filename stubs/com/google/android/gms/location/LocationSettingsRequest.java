package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationSettingsRequest: the requests whose settings are
 * checked. The stand-in's check asks only whether the phone's location is on, so it holds none.
 */
public final class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
