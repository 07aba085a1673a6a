package com.syrerio.binding.injector.ui.zone;

import a.a.b_2;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupFirstFragment;

public abstract class AddSoundGroupFirstFragmentBinder {

	/**
	 * Subscriber fixes the generic type to AddSoundGroupFirstFragment; the outer class declares no
	 * members.
	 */
	public static interface Subscriber extends b_2<AddSoundGroupFirstFragment> {
		abstract class SubscriberBase extends b_2.a_2<AddSoundGroupFirstFragment> {}
	}
}
