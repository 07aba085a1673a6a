/*
 * Declares an AndroidInjector for NetworkSetupActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.NetworkSetupActivity;

public abstract class BindNetworkSetupActivity {
  public interface NetworkSetupActivitySubcomponent extends AndroidInjector<NetworkSetupActivity> {
    abstract class Builder extends AndroidInjector.Builder<NetworkSetupActivity> {}
  }
}
