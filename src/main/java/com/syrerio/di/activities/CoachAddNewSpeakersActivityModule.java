/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder only extend
 * BindCoachAddNewSpeakersActivity's types and inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindCoachAddNewSpeakersActivity;

/**
 * The component's name for BindCoachAddNewSpeakersActivity's subcomponent and builder.
 */
public abstract class CoachAddNewSpeakersActivityModule {
  public interface Subcomponent extends BindCoachAddNewSpeakersActivity.CoachAddNewSpeakersActivitySubcomponent {
    abstract class Builder extends BindCoachAddNewSpeakersActivity.CoachAddNewSpeakersActivitySubcomponent.Builder {}
  }
}
