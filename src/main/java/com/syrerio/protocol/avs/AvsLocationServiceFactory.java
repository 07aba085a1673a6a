/*
 * Builds AvsLocationService instances for dependency injection, holding one provider for each
 * constructor dependency. The static create method is the entry point. get and newInstance both
 * construct a new service from the providers' current values on every call.
 */
package com.syrerio.protocol.avs;

import dagger.internal.Factory;

import com.patloew.rxlocation.RxLocation;

import javax.inject.Provider;

public final class AvsLocationServiceFactory implements Factory {

    private final Provider<AmazonApi> amazonApiProvider;
    private final Provider<AvsLanguageApi> languageApiProvider;
    private final Provider<RxLocation> locationClientProvider;

    public AvsLocationServiceFactory(Provider<AmazonApi> amazonApiProvider,
                                     Provider<AvsLanguageApi> languageApiProvider,
                                     Provider<RxLocation> locationClientProvider) {
        this.amazonApiProvider = amazonApiProvider;
        this.languageApiProvider = languageApiProvider;
        this.locationClientProvider = locationClientProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static AvsLocationServiceFactory create(Provider<AmazonApi> amazonApiProvider,
                                                   Provider<AvsLanguageApi> languageApiProvider,
                                                   Provider<RxLocation> locationClientProvider) {
        return new AvsLocationServiceFactory(amazonApiProvider, languageApiProvider, locationClientProvider);
    }

    public AvsLocationService newInstance() {
        // The arguments must follow the AvsLocationService constructor's order: Amazon API,
        // language API, then location client. The providers are read only here, not when the
        // factory is created.
        return new AvsLocationService(
                amazonApiProvider.get(),
                languageApiProvider.get(),
                locationClientProvider.get()
                );
    }
}
