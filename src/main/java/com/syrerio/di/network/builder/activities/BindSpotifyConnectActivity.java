package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.music.sources.SpotifyConnectActivity;

public abstract class BindSpotifyConnectActivity {
  public interface SpotifyConnectActivitySubcomponent extends b_2<SpotifyConnectActivity> {
    /**
     * Type argument must match the enclosing interface: SpotifyConnectActivity.
     */
    abstract class Builder extends b_2.a_2<SpotifyConnectActivity> {}
  }
}
