/*
 * Holds a Dagger AndroidInjector interface for PlaybackView together with an abstract
 * AndroidInjector.Builder subtype targeting PlaybackView.
 */
package com.syrerio.binding.injector.ui.source;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.PlaybackView;

public abstract class PlaybackViewBinder {

	public static interface Subscriber extends AndroidInjector<PlaybackView> {
		abstract class SubscriberBase extends AndroidInjector.Builder<PlaybackView> {}
	}
}
