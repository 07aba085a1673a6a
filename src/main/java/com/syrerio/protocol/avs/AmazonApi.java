/*
 * Retrofit endpoint returning a GeoRestriction whose country codes AvsLocationService checks
 * against the device's location.
 */
package com.syrerio.protocol.avs;

import io.reactivex.Single;

import com.syrerio.model.geo.GeoRestriction;

import retrofit2.http.GET;

public interface AmazonApi {
    @GET("avs/supportedCountries")
    Single<GeoRestriction> getSupportedCountries();
}
