package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.settings.AvailableDevicesActivity;

public abstract class BindAvailableDevicesActivity {
  public interface AvailableDevicesActivitySubcomponent extends b_2<AvailableDevicesActivity> {
    /**
     * Type argument must match the enclosing interface: AvailableDevicesActivity.
     */
    abstract class Builder extends b_2.a_2<AvailableDevicesActivity> {}
  }
}
