/*
 * Adds no members: Subcomponent extends MediaScanServiceBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.module.service.binding;

import com.syrerio.binding.injector.system.service.MediaScanServiceBinder;

/**
 * The component's name for MediaScanServiceBinder's subcomponent and builder.
 */
public abstract class MediaScanServiceModule {
  public interface Subcomponent extends MediaScanServiceBinder.Subscriber {
    abstract class Builder extends MediaScanServiceBinder.Subscriber.SubscriberBase {}
  }
}
