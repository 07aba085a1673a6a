/*
 * Adds no members: Subcomponent extends DabRadioFragmentBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.module.ui.fragment;

import com.syrerio.binding.injector.ui.settings.DabRadioFragmentBinder;

/**
 * The component's name for DabRadioFragmentBinder's subcomponent and builder.
 */
public abstract class DabRadioFragmentModule {
  public interface Subcomponent extends DabRadioFragmentBinder.Subscriber {
    abstract class Builder extends DabRadioFragmentBinder.Subscriber.SubscriberBase {}
  }
}
