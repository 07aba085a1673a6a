/*
 * Dagger Factory that builds a new MediaLibrary from the ContentResolver its provider yields, on
 * each get or createPlayer call; of is a static shorthand for the constructor.
 */
package com.syrerio.playback;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFactory implements Factory {
	private final Provider<ContentResolver> resolverProvider;

	@Override
	public Object get() {
		return createPlayer();
	}

	public PlayerFactory(final Provider<ContentResolver> resolverProvider) {
		this.resolverProvider = resolverProvider;
	}

	public MediaLibrary createPlayer() {
		return new MediaLibrary(resolverProvider.get());
	}

	public static PlayerFactory of(final Provider<ContentResolver> resolverProvider) {
		return new PlayerFactory(resolverProvider);
	}
}
