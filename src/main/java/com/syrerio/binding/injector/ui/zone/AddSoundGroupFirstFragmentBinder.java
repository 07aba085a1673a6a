/*
 * Declares a Dagger AndroidInjector interface for AddSoundGroupFirstFragment, plus a nested
 * abstract AndroidInjector.Builder subtype for that same fragment.
 */
package com.syrerio.binding.injector.ui.zone;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupFirstFragment;

public abstract class AddSoundGroupFirstFragmentBinder {

	public static interface Subscriber extends AndroidInjector<AddSoundGroupFirstFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<AddSoundGroupFirstFragment> {}
	}
}
