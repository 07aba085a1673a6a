package com.syrerio.binding.injector.ui.settings;

import a.a.b_2;

import com.syrerio.view.fragments.radio.DabRadioFragment;

public abstract class DabRadioFragmentBinder {

	/**
	 * Subscriber fixes the generic type to DabRadioFragment; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<DabRadioFragment> {
		abstract class SubscriberBase extends b_2.a_2<DabRadioFragment> {}
	}
}
