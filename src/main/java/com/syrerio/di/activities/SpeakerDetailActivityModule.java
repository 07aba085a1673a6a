/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindSpeakerDetailActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSpeakerDetailActivity;

/**
 * The component's name for BindSpeakerDetailActivity's subcomponent and builder.
 */
public abstract class SpeakerDetailActivityModule {
  public interface Subcomponent extends BindSpeakerDetailActivity.SpeakerDetailActivitySubcomponent {
    abstract class Builder extends BindSpeakerDetailActivity.SpeakerDetailActivitySubcomponent.Builder {}
  }
}
