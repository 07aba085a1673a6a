/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindMusicPlayerActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindMusicPlayerActivity;

/**
 * The component's name for BindMusicPlayerActivity's subcomponent and builder.
 */
public abstract class MusicPlayerActivityModule {
  public interface Subcomponent extends BindMusicPlayerActivity.MusicPlayerActivitySubcomponent {
    abstract class Builder extends BindMusicPlayerActivity.MusicPlayerActivitySubcomponent.Builder {}
  }
}
