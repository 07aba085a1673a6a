package com.syrerio.binding.injector.ui.zone;

import a.a.b_2;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupThirdFragment;

public abstract class AddSoundGroupThirdFragmentBinder {

	/**
	 * Subscriber fixes the generic type to AddSoundGroupThirdFragment; the outer class declares no
	 * members.
	 */
	public static interface Subscriber extends b_2<AddSoundGroupThirdFragment> {
		abstract class SubscriberBase extends b_2.a_2<AddSoundGroupThirdFragment> {}
	}
}
