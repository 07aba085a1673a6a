package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.music.MusicLibraryMenuActivity;

public abstract class BindMusicLibraryMenuActivity {
  public interface MusicLibraryMenuActivitySubcomponent extends b_2<MusicLibraryMenuActivity> {
    /**
     * Type argument must match the enclosing interface: MusicLibraryMenuActivity.
     */
    abstract class Builder extends b_2.a_2<MusicLibraryMenuActivity> {}
  }
}
