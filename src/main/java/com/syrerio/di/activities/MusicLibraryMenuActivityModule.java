/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindMusicLibraryMenuActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindMusicLibraryMenuActivity;

/**
 * The component's name for BindMusicLibraryMenuActivity's subcomponent and builder.
 */
public abstract class MusicLibraryMenuActivityModule {
  public interface Subcomponent extends BindMusicLibraryMenuActivity.MusicLibraryMenuActivitySubcomponent {
    abstract class Builder extends BindMusicLibraryMenuActivity.MusicLibraryMenuActivitySubcomponent.Builder {}
  }
}
