/*
 * Dagger Factory that constructs a new AppPreferences around the SharedPreferences from its
 * provider on each get or createPreferences call; each call runs that constructor and so clears
 * the Amazon login dialog flag again.
 */
package com.syrerio.playback;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory {
	
	private final Provider<SharedPreferences> sharedPreferencesProvider;

	@Override
	public Object get() {
		return createPreferences();
	}

	public AppPreferencesFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	public AppPreferences createPreferences() {
		return new AppPreferences(this.sharedPreferencesProvider.get());
	}

	public static AppPreferencesFactory of(Provider<SharedPreferences> sharedPreferencesProvider) {
		return new AppPreferencesFactory(sharedPreferencesProvider);
	}
}
