/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindCreateSoundGroupActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindCreateSoundGroupActivity;

/**
 * The component's name for BindCreateSoundGroupActivity's subcomponent and builder.
 */
public abstract class CreateSoundGroupActivityModule {
  public interface Subcomponent extends BindCreateSoundGroupActivity.CreateSoundGroupActivitySubcomponent {
    abstract class Builder extends BindCreateSoundGroupActivity.CreateSoundGroupActivitySubcomponent.Builder {}
  }
}
