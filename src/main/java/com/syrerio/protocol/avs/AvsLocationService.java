package com.syrerio.protocol.avs;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Location;

import b.b.ad;
import b.b.d.h;
import b.b.z;

import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.m;
import com.syrerio.model.geo.AvsLocale;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AvsLocationService {

    private final AmazonApi amazonApi;
    private final AvsLanguageApi languageApi;
    private final m locationClient;

    @Inject
    public AvsLocationService(AmazonApi amazonApi, AvsLanguageApi languageApi, m locationClient) {
        this.amazonApi = amazonApi;
        this.languageApi = languageApi;
        this.locationClient = locationClient;
    }

    /**
     * The lint permission check is suppressed, so the caller must hold location permission before
     * subscribing.
     */
    @SuppressLint("MissingPermission")
    public z<Boolean> isInSupportedCountry() {
        LocationRequest request = LocationRequest.a()
                .a(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .a(5000L);

        // first location fix, reverse-geocoded to an address
        z<Address> userAddress = locationClient.b().a(request).firstOrError().a((h<Location, ad<Address>>) location -> locationClient.a()
                .a(location)
                .c());

        // Yields true only when the device's country code exactly equals one in the supported
        // list. The comparison is case-sensitive, and a null country code yields false.
        return z.a(userAddress, amazonApi.getSupportedCountries(), (address, restriction) -> {
            for (String countryCode : restriction.getCountries()) {
                if (countryCode.equals(address.getCountryCode())) {
                    return true;
                }
            }
            return false;
        });
    }

    public z<List<AvsLocale>> getLocales() {
        return languageApi.fetchLocales();
    }
}
