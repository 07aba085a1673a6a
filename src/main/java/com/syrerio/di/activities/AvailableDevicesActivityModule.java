package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.settings.AvailableDevicesActivity;

public abstract class AvailableDevicesActivityModule {
  public interface Subcomponent extends AndroidInjector<AvailableDevicesActivity> {
    /**
     * Type argument must match the enclosing interface: AvailableDevicesActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<AvailableDevicesActivity> {}
  }
}
