package com.syrerio.binding.injector.ui.playback;

import a.a.b_2;

import com.syrerio.view.fragments.QueueView;

public abstract class QueueViewBinder {

	/**
	 * Subscriber fixes the generic type to QueueView; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<QueueView> {
		abstract class SubscriberBase extends b_2.a_2<QueueView> {}
	}
}
