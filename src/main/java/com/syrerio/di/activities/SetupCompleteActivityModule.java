/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindSetupCompleteActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSetupCompleteActivity;

/**
 * The component's name for BindSetupCompleteActivity's subcomponent and builder.
 */
public abstract class SetupCompleteActivityModule {
  public interface Subcomponent extends BindSetupCompleteActivity.SetupCompleteActivitySubcomponent {
    abstract class Builder extends BindSetupCompleteActivity.SetupCompleteActivitySubcomponent.Builder {}
  }
}
