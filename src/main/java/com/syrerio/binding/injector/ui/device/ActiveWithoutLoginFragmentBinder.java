package com.syrerio.binding.injector.ui.device;

import a.a.b_2;

import com.syrerio.view.fragments.avs.ActiveWithoutLoginFragment;

public abstract class ActiveWithoutLoginFragmentBinder {

	/**
	 * Subscriber fixes the generic type to ActiveWithoutLoginFragment; the outer class declares no
	 * members.
	 */
	public static interface Subscriber extends b_2<ActiveWithoutLoginFragment> {
		abstract class SubscriberBase extends b_2.a_2<ActiveWithoutLoginFragment> {}
	}
}
