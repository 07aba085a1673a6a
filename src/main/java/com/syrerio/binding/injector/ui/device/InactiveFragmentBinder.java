package com.syrerio.binding.injector.ui.device;

import a.a.b_2;

import com.syrerio.view.fragments.avs.InactiveFragment;

public abstract class InactiveFragmentBinder {

	/**
	 * Subscriber fixes the generic type to InactiveFragment; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<InactiveFragment> {
		abstract class SubscriberBase extends b_2.a_2<InactiveFragment> {}
	}
}
