package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.MusicLibraryMenuActivity;

public abstract class MusicLibraryMenuActivityModule {
  public interface Subcomponent extends AndroidInjector<MusicLibraryMenuActivity> {
    /**
     * Type argument must match the enclosing interface: MusicLibraryMenuActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<MusicLibraryMenuActivity> {}
  }
}
