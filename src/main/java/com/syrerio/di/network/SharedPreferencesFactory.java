/*
 * Produces the app's private SharedPreferences by fetching a Context from its provider and calling
 * the static ServiceModule.provideSharedPreferences. Each get call asks the Context again, and the
 * proxy throws a NullPointerException on a null result.
 */
package com.syrerio.di.network;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory {
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public SharedPreferences provideInstance() {
    return proxyProvideSharedPreferences(contextProvider.get());
  }

  public static SharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(Context context) {
    return Preconditions.checkNotNull(
        ServiceModule.provideSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
