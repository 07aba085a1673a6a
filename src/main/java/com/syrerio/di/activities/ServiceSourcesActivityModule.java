/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindServiceSourcesActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindServiceSourcesActivity;

/**
 * The component's name for BindServiceSourcesActivity's subcomponent and builder.
 */
public abstract class ServiceSourcesActivityModule {
  public interface Subcomponent extends BindServiceSourcesActivity.ServiceSourcesActivitySubcomponent {
    abstract class Builder extends BindServiceSourcesActivity.ServiceSourcesActivitySubcomponent.Builder {}
  }
}
