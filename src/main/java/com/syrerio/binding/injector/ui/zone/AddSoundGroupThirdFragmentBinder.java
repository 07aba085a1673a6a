/*
 * Holds the Dagger AndroidInjector interface for AddSoundGroupThirdFragment and an abstract
 * AndroidInjector.Builder subtype nested within it for the fragment.
 */
package com.syrerio.binding.injector.ui.zone;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupThirdFragment;

public abstract class AddSoundGroupThirdFragmentBinder {

	public static interface Subscriber extends AndroidInjector<AddSoundGroupThirdFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<AddSoundGroupThirdFragment> {}
	}
}
