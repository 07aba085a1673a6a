package com.syrerio.binding.injector.ui.source;

import a.a.b_2;

import com.syrerio.view.fragments.PlaybackView;

public abstract class PlaybackViewBinder {

	/**
	 * Subscriber fixes the generic type to PlaybackView; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<PlaybackView> {
		abstract class SubscriberBase extends b_2.a_2<PlaybackView> {}
	}
}
