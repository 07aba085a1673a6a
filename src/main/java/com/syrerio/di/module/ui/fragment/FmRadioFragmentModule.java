/*
 * Adds no members: Subcomponent extends FmRadioFragmentBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.module.ui.fragment;

import com.syrerio.binding.injector.ui.settings.FmRadioFragmentBinder;

/**
 * The component's name for FmRadioFragmentBinder's subcomponent and builder.
 */
public abstract class FmRadioFragmentModule {
  public interface Subcomponent extends FmRadioFragmentBinder.Subscriber {
    abstract class Builder extends FmRadioFragmentBinder.Subscriber.SubscriberBase {}
  }
}
