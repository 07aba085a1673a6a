package com.syrerio.binding.injector.ui.device;

import a.a.b_2;

import com.syrerio.view.fragments.avs.ThingsToTryFragment;

public abstract class ThingsToTryFragmentBinder {

	/**
	 * Subscriber fixes the generic type to ThingsToTryFragment; the outer class declares no
	 * members.
	 */
	public static interface Subscriber extends b_2<ThingsToTryFragment> {
		abstract class SubscriberBase extends b_2.a_2<ThingsToTryFragment> {}
	}
}
