/*
 * Adds no members of its own: Subcomponent extends AddSoundGroupFirstFragmentBinder.Subscriber and
 * its abstract Builder extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.module.ui.fragment;

import com.syrerio.binding.injector.ui.zone.AddSoundGroupFirstFragmentBinder;

/**
 * The component's name for AddSoundGroupFirstFragmentBinder's subcomponent and builder.
 */
public abstract class AddSoundGroupFirstFragmentModule {
  public interface Subcomponent extends AddSoundGroupFirstFragmentBinder.Subscriber {
    abstract class Builder extends AddSoundGroupFirstFragmentBinder.Subscriber.SubscriberBase {}
  }
}
