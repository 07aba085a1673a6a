/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindSettingsMenuActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSettingsMenuActivity;

/**
 * The component's name for BindSettingsMenuActivity's subcomponent and builder.
 */
public abstract class SettingsMenuActivityModule {
  public interface Subcomponent extends BindSettingsMenuActivity.SettingsMenuActivitySubcomponent {
    abstract class Builder extends BindSettingsMenuActivity.SettingsMenuActivitySubcomponent.Builder {}
  }
}
