package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.devices.EditDeviceActivity;

public abstract class EditDeviceActivityModule {
  public interface Subcomponent extends AndroidInjector<EditDeviceActivity> {
    /**
     * Type argument must match the enclosing interface: EditDeviceActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<EditDeviceActivity> {}
  }
}
