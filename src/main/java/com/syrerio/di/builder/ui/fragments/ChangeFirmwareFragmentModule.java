/*
 * Adds no members: Subcomponent extends ChangeFirmwareFragmentBinder.Subscriber and its abstract
 * Builder extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.builder.ui.fragments;

import com.syrerio.binding.injector.ui.device.ChangeFirmwareFragmentBinder;

/**
 * The component's name for ChangeFirmwareFragmentBinder's subcomponent and builder.
 */
public abstract class ChangeFirmwareFragmentModule {
  public interface Subcomponent extends ChangeFirmwareFragmentBinder.Subscriber {
    abstract class Builder extends ChangeFirmwareFragmentBinder.Subscriber.SubscriberBase {}
  }
}
