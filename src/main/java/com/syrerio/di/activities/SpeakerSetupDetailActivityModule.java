/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder only extend
 * BindSpeakerSetupDetailActivity's types and inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSpeakerSetupDetailActivity;

/**
 * The component's name for BindSpeakerSetupDetailActivity's subcomponent and builder.
 */
public abstract class SpeakerSetupDetailActivityModule {
  public interface Subcomponent extends BindSpeakerSetupDetailActivity.SpeakerSetupDetailActivitySubcomponent {
    abstract class Builder extends BindSpeakerSetupDetailActivity.SpeakerSetupDetailActivitySubcomponent.Builder {}
  }
}
