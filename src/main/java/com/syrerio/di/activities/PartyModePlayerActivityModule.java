/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindPartyModePlayerActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindPartyModePlayerActivity;

/**
 * The component's name for BindPartyModePlayerActivity's subcomponent and builder.
 */
public abstract class PartyModePlayerActivityModule {
  public interface Subcomponent extends BindPartyModePlayerActivity.PartyModePlayerActivitySubcomponent {
    abstract class Builder extends BindPartyModePlayerActivity.PartyModePlayerActivitySubcomponent.Builder {}
  }
}
