/*
 * Adds no members: Subcomponent extends PlaybackViewBinder.Subscriber and its abstract Builder
 * extends SubscriberBase, inheriting both contracts unchanged.
 */
package com.syrerio.di.builders.ui.fragments;

import com.syrerio.binding.injector.ui.source.PlaybackViewBinder;

/**
 * The component's name for PlaybackViewBinder's subcomponent and builder.
 */
public abstract class PlaybackViewModule {
  public interface Subcomponent extends PlaybackViewBinder.Subscriber {
    abstract class Builder extends PlaybackViewBinder.Subscriber.SubscriberBase {}
  }
}
