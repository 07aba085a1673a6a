/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindMediaSourcesActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindMediaSourcesActivity;

/**
 * The component's name for BindMediaSourcesActivity's subcomponent and builder.
 */
public abstract class MediaSourcesActivityModule {
  public interface Subcomponent extends BindMediaSourcesActivity.MediaSourcesActivitySubcomponent {
    abstract class Builder extends BindMediaSourcesActivity.MediaSourcesActivitySubcomponent.Builder {}
  }
}
