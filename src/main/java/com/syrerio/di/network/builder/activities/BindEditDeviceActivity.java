package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.devices.EditDeviceActivity;

public abstract class BindEditDeviceActivity {
  public interface EditDeviceActivitySubcomponent extends b_2<EditDeviceActivity> {
    /**
     * Type argument must match the enclosing interface: EditDeviceActivity.
     */
    abstract class Builder extends b_2.a_2<EditDeviceActivity> {}
  }
}
