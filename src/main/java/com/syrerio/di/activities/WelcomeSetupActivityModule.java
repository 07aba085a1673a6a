/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindWelcomeSetupActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindWelcomeSetupActivity;

/**
 * The component's name for BindWelcomeSetupActivity's subcomponent and builder.
 */
public abstract class WelcomeSetupActivityModule {
  public interface Subcomponent extends BindWelcomeSetupActivity.WelcomeSetupActivitySubcomponent {
    abstract class Builder extends BindWelcomeSetupActivity.WelcomeSetupActivitySubcomponent.Builder {}
  }
}
