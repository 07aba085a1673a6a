/*
 * Adds no members: Subcomponent extends ActiveWithoutLoginFragmentBinder.Subscriber and its
 * abstract Builder extends SubscriberBase, both inheriting those contracts unchanged.
 */
package com.syrerio.di.builder.ui.fragments;

import com.syrerio.binding.injector.ui.device.ActiveWithoutLoginFragmentBinder;

/**
 * The component's name for ActiveWithoutLoginFragmentBinder's subcomponent and builder.
 */
public abstract class ActiveWithoutLoginFragmentModule {
  public interface Subcomponent extends ActiveWithoutLoginFragmentBinder.Subscriber {
    abstract class Builder extends ActiveWithoutLoginFragmentBinder.Subscriber.SubscriberBase {}
  }
}
