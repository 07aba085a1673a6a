/*
 * Declares an AndroidInjector for EditDeviceActivity, whose Builder takes the activity instance
 * and builds the injector filling its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.devices.EditDeviceActivity;

public abstract class BindEditDeviceActivity {
  public interface EditDeviceActivitySubcomponent extends AndroidInjector<EditDeviceActivity> {
    abstract class Builder extends AndroidInjector.Builder<EditDeviceActivity> {}
  }
}
