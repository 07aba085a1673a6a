/*
 * Declares an AndroidInjector for AvailableDevicesActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.settings.AvailableDevicesActivity;

public abstract class BindAvailableDevicesActivity {
  public interface AvailableDevicesActivitySubcomponent extends AndroidInjector<AvailableDevicesActivity> {
    abstract class Builder extends AndroidInjector.Builder<AvailableDevicesActivity> {}
  }
}
