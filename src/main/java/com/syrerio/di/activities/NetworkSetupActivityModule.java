/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindNetworkSetupActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindNetworkSetupActivity;

/**
 * The component's name for BindNetworkSetupActivity's subcomponent and builder.
 */
public abstract class NetworkSetupActivityModule {
  public interface Subcomponent extends BindNetworkSetupActivity.NetworkSetupActivitySubcomponent {
    abstract class Builder extends BindNetworkSetupActivity.NetworkSetupActivitySubcomponent.Builder {}
  }
}
