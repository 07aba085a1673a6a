/*
 * Declares an AndroidInjector for MusicLibraryMenuActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.MusicLibraryMenuActivity;

public abstract class BindMusicLibraryMenuActivity {
  public interface MusicLibraryMenuActivitySubcomponent extends AndroidInjector<MusicLibraryMenuActivity> {
    abstract class Builder extends AndroidInjector.Builder<MusicLibraryMenuActivity> {}
  }
}
