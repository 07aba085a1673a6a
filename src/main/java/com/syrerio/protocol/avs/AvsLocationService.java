/*
 * Answers whether the device's current location lies in a supported country, and exposes the
 * locale list. The location check takes one high-accuracy fix and reverse-geocodes it to an
 * address. It fetches the supported-country list at the same time. Single.zip waits for both
 * results, and an error in either one fails the result.
 */
package com.syrerio.protocol.avs;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Location;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;
import com.syrerio.model.geo.AvsLocale;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AvsLocationService {

    private final AmazonApi amazonApi;
    private final AvsLanguageApi languageApi;
    private final RxLocation locationClient;

    @Inject
    public AvsLocationService(AmazonApi amazonApi, AvsLanguageApi languageApi, RxLocation locationClient) {
        this.amazonApi = amazonApi;
        this.languageApi = languageApi;
        this.locationClient = locationClient;
    }

    /**
     * The caller must already hold location permission, because no permission check is made here.
     */
    @SuppressLint("MissingPermission")
    public Single<Boolean> isInSupportedCountry() {
        // The 5-second interval matters only until the first update, since firstOrError takes one
        // fix and then unsubscribes.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5000L);

        // first location fix, reverse-geocoded to an address
        Single<Address> userAddress = locationClient.location().updates(request).firstOrError().flatMap((Function<Location, SingleSource<Address>>) location -> locationClient.geocoding()
                .fromLocation(location)
                .toSingle());

        // Matches country codes by exact string equality. A null address country code or an empty
        // country list gives false.
        return Single.zip(userAddress, amazonApi.getSupportedCountries(), (address, restriction) -> {
            for (String countryCode : restriction.getCountries()) {
                if (countryCode.equals(address.getCountryCode())) {
                    return true;
                }
            }
            return false;
        });
    }

    public Single<List<AvsLocale>> getLocales() {
        return languageApi.fetchLocales();
    }
}
