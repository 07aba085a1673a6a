/*
 * Dagger factory for DialogHelper: it holds a provider of the AppCompatActivity and asks it for an
 * activity on every get, so each new helper is bound to whichever activity the provider returns at
 * that moment.
 */
package com.syrerio.utils.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogHelperFactory implements Factory<DialogHelper> {

    private final Provider<android.support.v7.app.AppCompatActivity> contextProvider;

    @Override
    public DialogHelper get() {
        return createHelper();
    }

    public DialogHelperFactory(Provider<android.support.v7.app.AppCompatActivity> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public DialogHelper createHelper() {
        return new DialogHelper(contextProvider.get());
    }

    public static DialogHelperFactory create(Provider<android.support.v7.app.AppCompatActivity> contextProvider) {
        return new DialogHelperFactory(contextProvider);
    }
}
