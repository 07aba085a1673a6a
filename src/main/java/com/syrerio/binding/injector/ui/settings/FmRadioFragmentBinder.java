package com.syrerio.binding.injector.ui.settings;

import a.a.b_2;

import com.syrerio.view.fragments.radio.FmRadioFragment;

public abstract class FmRadioFragmentBinder {

	/**
	 * Subscriber fixes the generic type to FmRadioFragment; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<FmRadioFragment> {
		abstract class SubscriberBase extends b_2.a_2<FmRadioFragment> {}
	}
}
