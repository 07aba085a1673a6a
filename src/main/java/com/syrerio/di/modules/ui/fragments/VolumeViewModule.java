/*
 * Declares nested Subcomponent and Builder types that only extend VolumeViewBinder's Subscriber
 * and SubscriberBase and add no members of their own.
 */
package com.syrerio.di.modules.ui.fragments;

import com.syrerio.binding.injector.ui.source.VolumeViewBinder;

/**
 * The component's name for VolumeViewBinder's subcomponent and builder.
 */
public abstract class VolumeViewModule {
  public interface Subcomponent extends VolumeViewBinder.Subscriber {
    abstract class Builder extends VolumeViewBinder.Subscriber.SubscriberBase {}
  }
}
