/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindSpeakerSearchActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSpeakerSearchActivity;

/**
 * The component's name for BindSpeakerSearchActivity's subcomponent and builder.
 */
public abstract class SpeakerSearchActivityModule {
  public interface Subcomponent extends BindSpeakerSearchActivity.SpeakerSearchActivitySubcomponent {
    abstract class Builder extends BindSpeakerSearchActivity.SpeakerSearchActivitySubcomponent.Builder {}
  }
}
