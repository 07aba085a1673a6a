package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.player.MusicPlayerActivity;

public abstract class MusicPlayerActivityModule {
  public interface Subcomponent extends AndroidInjector<MusicPlayerActivity> {
    /**
     * Type argument must match the enclosing interface: MusicPlayerActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<MusicPlayerActivity> {}
  }
}
