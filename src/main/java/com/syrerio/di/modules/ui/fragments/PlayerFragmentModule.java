/*
 * Adds no members: Subcomponent extends QueueViewBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.modules.ui.fragments;

import com.syrerio.binding.injector.ui.playback.QueueViewBinder;

/**
 * The component's name for QueueViewBinder's subcomponent and builder.
 */
public abstract class PlayerFragmentModule {
  public interface Subcomponent extends QueueViewBinder.Subscriber {
    abstract class Builder extends QueueViewBinder.Subscriber.SubscriberBase {}
  }
}
