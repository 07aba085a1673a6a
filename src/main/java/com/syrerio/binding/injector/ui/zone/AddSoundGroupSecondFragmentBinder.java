/*
 * Groups a Dagger AndroidInjector interface for AddSoundGroupSecondFragment with an abstract
 * AndroidInjector.Builder subtype declared inside that interface.
 */
package com.syrerio.binding.injector.ui.zone;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.soundgroups.AddSoundGroupSecondFragment;

public abstract class AddSoundGroupSecondFragmentBinder {

	public static interface Subscriber extends AndroidInjector<AddSoundGroupSecondFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<AddSoundGroupSecondFragment> {}
	}
}
