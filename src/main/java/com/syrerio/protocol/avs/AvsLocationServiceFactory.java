package com.syrerio.protocol.avs;

import a.b.c_2;

import com.patloew.rxlocation.m;

import javax.inject.Provider;

public final class AvsLocationServiceFactory implements c_2 {

    private final Provider<AmazonApi> amazonApiProvider;
    private final Provider<AvsLanguageApi> languageApiProvider;
    private final Provider<m> locationClientProvider;

    public AvsLocationServiceFactory(Provider<AmazonApi> amazonApiProvider,
                                     Provider<AvsLanguageApi> languageApiProvider,
                                     Provider<m> locationClientProvider) {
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
                                                   Provider<m> locationClientProvider) {
        return new AvsLocationServiceFactory(amazonApiProvider, languageApiProvider, locationClientProvider);
    }

    public AvsLocationService newInstance() {
        // The arguments must keep the constructor's order: the Amazon api, the language api, then
        // the location client.
        return new AvsLocationService(
                amazonApiProvider.get(),
                languageApiProvider.get(),
                locationClientProvider.get()
                );
    }
}
