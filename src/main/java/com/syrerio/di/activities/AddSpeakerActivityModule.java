/*
 * Adds no members: the nested Subcomponent and its abstract Builder only extend
 * BindAddSpeakerActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindAddSpeakerActivity;

/**
 * The component's name for BindAddSpeakerActivity's subcomponent and builder.
 */
public abstract class AddSpeakerActivityModule {
  public interface Subcomponent extends BindAddSpeakerActivity.AddSpeakerActivitySubcomponent {
    abstract class Builder extends BindAddSpeakerActivity.AddSpeakerActivitySubcomponent.Builder {}
  }
}
