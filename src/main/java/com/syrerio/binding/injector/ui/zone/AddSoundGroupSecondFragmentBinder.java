package com.syrerio.binding.injector.ui.zone;

import a.a.b_2;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupSecondFragment;

public abstract class AddSoundGroupSecondFragmentBinder {

	/**
	 * Subscriber fixes the generic type to AddSoundGroupSecondFragment; the outer class declares
	 * no members.
	 */
	public static interface Subscriber extends b_2<AddSoundGroupSecondFragment> {
		abstract class SubscriberBase extends b_2.a_2<AddSoundGroupSecondFragment> {}
	}
}
