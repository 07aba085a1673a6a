/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindCoachSourceActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindCoachSourceActivity;

/**
 * The component's name for BindCoachSourceActivity's subcomponent and builder.
 */
public abstract class CoachSourceActivityModule {
  public interface Subcomponent extends BindCoachSourceActivity.CoachSourceActivitySubcomponent {
    abstract class Builder extends BindCoachSourceActivity.CoachSourceActivitySubcomponent.Builder {}
  }
}
