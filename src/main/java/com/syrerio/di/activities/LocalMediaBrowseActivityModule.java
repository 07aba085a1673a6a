/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindLocalMediaBrowseActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindLocalMediaBrowseActivity;

/**
 * The component's name for BindLocalMediaBrowseActivity's subcomponent and builder.
 */
public abstract class LocalMediaBrowseActivityModule {
  public interface Subcomponent extends BindLocalMediaBrowseActivity.LocalMediaBrowseActivitySubcomponent {
    abstract class Builder extends BindLocalMediaBrowseActivity.LocalMediaBrowseActivitySubcomponent.Builder {}
  }
}
