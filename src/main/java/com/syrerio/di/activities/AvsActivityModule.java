/*
 * Adds nothing: Subcomponent and its abstract Builder only extend BindAvsActivity's types and keep
 * their contracts as they are.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindAvsActivity;

/**
 * The component's name for BindAvsActivity's subcomponent and builder.
 */
public abstract class AvsActivityModule {
  public interface Subcomponent extends BindAvsActivity.AvsActivitySubcomponent {
    abstract class Builder extends BindAvsActivity.AvsActivitySubcomponent.Builder {}
  }
}
