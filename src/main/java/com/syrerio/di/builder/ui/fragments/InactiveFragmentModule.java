/*
 * Adds no members: Subcomponent extends InactiveFragmentBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.builder.ui.fragments;

import com.syrerio.binding.injector.ui.device.InactiveFragmentBinder;

/**
 * The component's name for InactiveFragmentBinder's subcomponent and builder.
 */
public abstract class InactiveFragmentModule {
  public interface Subcomponent extends InactiveFragmentBinder.Subscriber {
    abstract class Builder extends InactiveFragmentBinder.Subscriber.SubscriberBase {}
  }
}
