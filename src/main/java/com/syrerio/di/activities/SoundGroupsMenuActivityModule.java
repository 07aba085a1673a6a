/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindSoundGroupsMenuActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSoundGroupsMenuActivity;

/**
 * The component's name for BindSoundGroupsMenuActivity's subcomponent and builder.
 */
public abstract class SoundGroupsMenuActivityModule {
  public interface Subcomponent extends BindSoundGroupsMenuActivity.SoundGroupsMenuActivitySubcomponent {
    abstract class Builder extends BindSoundGroupsMenuActivity.SoundGroupsMenuActivitySubcomponent.Builder {}
  }
}
