/*
 * Adds no members of its own: Subcomponent extends SpeakersSetupStepFragmentBinder.Subscriber and
 * its abstract Builder extends SubscriberBase, inheriting both unchanged.
 */
package com.syrerio.di.modules.ui.fragments;

import com.syrerio.binding.injector.ui.volume.SpeakersSetupStepFragmentBinder;

/**
 * The component's name for SpeakersSetupStepFragmentBinder's subcomponent and builder.
 */
public abstract class SpeakersSetupStepFragmentModule {
  public interface Subcomponent extends SpeakersSetupStepFragmentBinder.Subscriber {
    abstract class Builder extends SpeakersSetupStepFragmentBinder.Subscriber.SubscriberBase {}
  }
}
