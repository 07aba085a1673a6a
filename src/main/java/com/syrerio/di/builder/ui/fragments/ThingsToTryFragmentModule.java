/*
 * Adds no members: Subcomponent extends ThingsToTryFragmentBinder.Subscriber and its abstract
 * Builder extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.builder.ui.fragments;

import com.syrerio.binding.injector.ui.device.ThingsToTryFragmentBinder;

/**
 * The component's name for ThingsToTryFragmentBinder's subcomponent and builder.
 */
public abstract class ThingsToTryFragmentModule {
  public interface Subcomponent extends ThingsToTryFragmentBinder.Subscriber {
    abstract class Builder extends ThingsToTryFragmentBinder.Subscriber.SubscriberBase {}
  }
}
