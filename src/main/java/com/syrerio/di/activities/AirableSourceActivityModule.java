/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindAirableSourceActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindAirableSourceActivity;

/**
 * The component's name for BindAirableSourceActivity's subcomponent and builder.
 */
public abstract class AirableSourceActivityModule {
  public interface Subcomponent extends BindAirableSourceActivity.AirableSourceActivitySubcomponent {
    abstract class Builder extends BindAirableSourceActivity.AirableSourceActivitySubcomponent.Builder {}
  }
}
