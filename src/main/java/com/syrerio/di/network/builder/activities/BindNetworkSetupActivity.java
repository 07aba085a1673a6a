package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.setup.NetworkSetupActivity;

public abstract class BindNetworkSetupActivity {
  public interface NetworkSetupActivitySubcomponent extends b_2<NetworkSetupActivity> {
    /**
     * Type argument must match the enclosing interface: NetworkSetupActivity.
     */
    abstract class Builder extends b_2.a_2<NetworkSetupActivity> {}
  }
}
