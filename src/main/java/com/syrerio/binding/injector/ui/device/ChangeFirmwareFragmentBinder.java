package com.syrerio.binding.injector.ui.device;

import a.a.b_2;

import com.syrerio.view.fragments.avs.ChangeFirmwareFragment;

public abstract class ChangeFirmwareFragmentBinder {

	/**
	 * Subscriber fixes the generic type to ChangeFirmwareFragment; the outer class declares no
	 * members.
	 */
	public static interface Subscriber extends b_2<ChangeFirmwareFragment> {
		abstract class SubscriberBase extends b_2.a_2<ChangeFirmwareFragment> {}
	}
}
