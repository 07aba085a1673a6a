/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindTutorialSetupActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindTutorialSetupActivity;

/**
 * The component's name for BindTutorialSetupActivity's subcomponent and builder.
 */
public abstract class TutorialSetupActivityModule {
  public interface Subcomponent extends BindTutorialSetupActivity.TutorialSetupActivitySubcomponent {
    abstract class Builder extends BindTutorialSetupActivity.TutorialSetupActivitySubcomponent.Builder {}
  }
}
