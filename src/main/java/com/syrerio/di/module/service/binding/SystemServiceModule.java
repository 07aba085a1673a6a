/*
 * Adds no members: Subcomponent extends SystemServiceBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.module.service.binding;

import com.syrerio.binding.injector.system.service.SystemServiceBinder;

/**
 * The component's name for SystemServiceBinder's subcomponent and builder.
 */
public abstract class SystemServiceModule {
  public interface Subcomponent extends SystemServiceBinder.Subscriber {
    abstract class Builder extends SystemServiceBinder.Subscriber.SubscriberBase {}
  }
}
