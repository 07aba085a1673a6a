/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder only extend
 * BindSoundGroupSpeakersActivity's types and inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSoundGroupSpeakersActivity;

/**
 * The component's name for BindSoundGroupSpeakersActivity's subcomponent and builder.
 */
public abstract class SoundGroupSpeakersActivityModule {
  public interface Subcomponent extends BindSoundGroupSpeakersActivity.SoundGroupSpeakersActivitySubcomponent {
    abstract class Builder extends BindSoundGroupSpeakersActivity.SoundGroupSpeakersActivitySubcomponent.Builder {}
  }
}
