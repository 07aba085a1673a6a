/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindAvsLocationCodeActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindAvsLocationCodeActivity;

/**
 * The component's name for BindAvsLocationCodeActivity's subcomponent and builder.
 */
public abstract class AvsLocationCodeActivityModule {
  public interface Subcomponent extends BindAvsLocationCodeActivity.AvsLocationCodeActivitySubcomponent {
    abstract class Builder extends BindAvsLocationCodeActivity.AvsLocationCodeActivitySubcomponent.Builder {}
  }
}
