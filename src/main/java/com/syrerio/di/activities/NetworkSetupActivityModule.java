package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.NetworkSetupActivity;

public abstract class NetworkSetupActivityModule {
  public interface Subcomponent extends AndroidInjector<NetworkSetupActivity> {
    /**
     * Type argument must match the enclosing interface: NetworkSetupActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<NetworkSetupActivity> {}
  }
}
