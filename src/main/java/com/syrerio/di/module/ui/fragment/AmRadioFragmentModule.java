/*
 * Adds no members: Subcomponent extends AmRadioFragmentBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.module.ui.fragment;

import com.syrerio.binding.injector.ui.settings.AmRadioFragmentBinder;

/**
 * The component's name for AmRadioFragmentBinder's subcomponent and builder.
 */
public abstract class AmRadioFragmentModule {
  public interface Subcomponent extends AmRadioFragmentBinder.Subscriber {
    abstract class Builder extends AmRadioFragmentBinder.Subscriber.SubscriberBase {}
  }
}
