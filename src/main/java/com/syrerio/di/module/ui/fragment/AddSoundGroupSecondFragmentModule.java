/*
 * Adds no members of its own: Subcomponent extends AddSoundGroupSecondFragmentBinder.Subscriber
 * and its abstract Builder extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.module.ui.fragment;

import com.syrerio.binding.injector.ui.zone.AddSoundGroupSecondFragmentBinder;

/**
 * The component's name for AddSoundGroupSecondFragmentBinder's subcomponent and builder.
 */
public abstract class AddSoundGroupSecondFragmentModule {
  public interface Subcomponent extends AddSoundGroupSecondFragmentBinder.Subscriber {
    abstract class Builder extends AddSoundGroupSecondFragmentBinder.Subscriber.SubscriberBase {}
  }
}
