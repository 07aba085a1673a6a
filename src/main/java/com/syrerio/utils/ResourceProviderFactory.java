/*
 * Dagger-style factory that builds a ResourceProvider from whatever Context the injected provider
 * supplies. Each get or create call asks the provider again and returns a new ResourceProvider.
 * The static create only wraps the provider.
 */
package com.syrerio.utils;

import android.content.Context;

import javax.inject.Provider;

public final class ResourceProviderFactory implements dagger.internal.Factory {

    private final Provider<Context> contextProvider;

    public ResourceProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public ResourceProvider create() {
        return new ResourceProvider(contextProvider.get());
    }

    public static ResourceProviderFactory create(Provider<Context> contextProvider) {
        return new ResourceProviderFactory(contextProvider);
    }
}
