package com.syrerio.binding.injector.ui.volume;

import a.a.b_2;

import com.syrerio.view.fragments.AlarmView;

public abstract class AlarmViewBinder {

	/**
	 * Subscriber fixes the generic type to AlarmView; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<AlarmView> {
		abstract class SubscriberBase extends b_2.a_2<AlarmView> {}
	}
}
