/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindCoachRadioActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindCoachRadioActivity;

/**
 * The component's name for BindCoachRadioActivity's subcomponent and builder.
 */
public abstract class CoachRadioActivityModule {
  public interface Subcomponent extends BindCoachRadioActivity.CoachRadioActivitySubcomponent {
    abstract class Builder extends BindCoachRadioActivity.CoachRadioActivitySubcomponent.Builder {}
  }
}
