/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindSpotifyConnectActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSpotifyConnectActivity;

/**
 * The component's name for BindSpotifyConnectActivity's subcomponent and builder.
 */
public abstract class SpotifyConnectActivityModule {
  public interface Subcomponent extends BindSpotifyConnectActivity.SpotifyConnectActivitySubcomponent {
    abstract class Builder extends BindSpotifyConnectActivity.SpotifyConnectActivitySubcomponent.Builder {}
  }
}
