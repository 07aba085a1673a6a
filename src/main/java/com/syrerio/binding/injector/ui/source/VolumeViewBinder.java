package com.syrerio.binding.injector.ui.source;

import a.a.b_2;

import com.syrerio.view.fragments.VolumeView;

public abstract class VolumeViewBinder {

	/**
	 * Subscriber fixes the generic type to VolumeView; the outer class declares no members.
	 */
	public static interface Subscriber extends b_2<VolumeView> {
		abstract class SubscriberBase extends b_2.a_2<VolumeView> {}
	}
}
