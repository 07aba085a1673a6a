/*
 * Declares an AndroidInjector for SpotifyConnectActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.SpotifyConnectActivity;

public abstract class BindSpotifyConnectActivity {
  public interface SpotifyConnectActivitySubcomponent extends AndroidInjector<SpotifyConnectActivity> {
    abstract class Builder extends AndroidInjector.Builder<SpotifyConnectActivity> {}
  }
}
