/*
 * Dagger Factory returning a new MediaQueue on every get or createQueue call, reached through one
 * shared static factory instance.
 */
package com.syrerio.playback;

import dagger.internal.Factory;

public final class MediaQueueFactory implements Factory {

	private static final MediaQueueFactory INSTANCE = new MediaQueueFactory();

	@Override
	public Object get() {
		return createQueue();
	}

	public MediaQueue createQueue() {
		return new MediaQueue();
	}

	public static MediaQueueFactory getInstance() {
		return INSTANCE;
	}
}
