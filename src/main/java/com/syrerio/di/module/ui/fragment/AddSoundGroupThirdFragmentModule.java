/*
 * Adds no members of its own: Subcomponent extends AddSoundGroupThirdFragmentBinder.Subscriber and
 * its abstract Builder extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.module.ui.fragment;

import com.syrerio.binding.injector.ui.zone.AddSoundGroupThirdFragmentBinder;

/**
 * The component's name for AddSoundGroupThirdFragmentBinder's subcomponent and builder.
 */
public abstract class AddSoundGroupThirdFragmentModule {
  public interface Subcomponent extends AddSoundGroupThirdFragmentBinder.Subscriber {
    abstract class Builder extends AddSoundGroupThirdFragmentBinder.Subscriber.SubscriberBase {}
  }
}
