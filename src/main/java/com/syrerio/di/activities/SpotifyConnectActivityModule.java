package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.SpotifyConnectActivity;

public abstract class SpotifyConnectActivityModule {
  public interface Subcomponent extends AndroidInjector<SpotifyConnectActivity> {
    /**
     * Type argument must match the enclosing interface: SpotifyConnectActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SpotifyConnectActivity> {}
  }
}
