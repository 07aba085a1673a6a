/*
 * Adds no members: Subcomponent extends AlarmViewBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both unchanged.
 */
package com.syrerio.di.modules.ui.fragments;

import com.syrerio.binding.injector.ui.volume.AlarmViewBinder;

/**
 * The component's name for AlarmViewBinder's subcomponent and builder.
 */
public abstract class AlarmViewModule {
  public interface Subcomponent extends AlarmViewBinder.Subscriber {
    abstract class Builder extends AlarmViewBinder.Subscriber.SubscriberBase {}
  }
}
