package com.syrerio.binding.injector.ui.settings;

import a.a.b_2;

import com.syrerio.view.fragments.radio.AmRadioFragment;

public abstract class AmRadioFragmentBinder {

	/**
	 * Subscriber fixes the generic type to AmRadioFragment; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<AmRadioFragment> {
		abstract class SubscriberBase extends b_2.a_2<AmRadioFragment> {}
	}
}
