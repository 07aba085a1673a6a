/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindRemoteMediaBrowseActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindRemoteMediaBrowseActivity;

/**
 * The component's name for BindRemoteMediaBrowseActivity's subcomponent and builder.
 */
public abstract class RemoteMediaBrowseActivityModule {
  public interface Subcomponent extends BindRemoteMediaBrowseActivity.RemoteMediaBrowseActivitySubcomponent {
    abstract class Builder extends BindRemoteMediaBrowseActivity.RemoteMediaBrowseActivitySubcomponent.Builder {}
  }
}
