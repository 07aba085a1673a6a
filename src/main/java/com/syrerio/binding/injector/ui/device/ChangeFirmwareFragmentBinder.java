/*
 * Declares, inside an abstract holder, a Dagger AndroidInjector interface for
 * ChangeFirmwareFragment and an abstract builder type extending AndroidInjector.Builder.
 */
package com.syrerio.binding.injector.ui.device;

import dagger.android.AndroidInjector;

import com.syrerio.view.fragments.avs.ChangeFirmwareFragment;

public abstract class ChangeFirmwareFragmentBinder {

	public static interface Subscriber extends AndroidInjector<ChangeFirmwareFragment> {
		abstract class SubscriberBase extends AndroidInjector.Builder<ChangeFirmwareFragment> {}
	}
}
