/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindEditDeviceActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindEditDeviceActivity;

/**
 * The component's name for BindEditDeviceActivity's subcomponent and builder.
 */
public abstract class EditDeviceActivityModule {
  public interface Subcomponent extends BindEditDeviceActivity.EditDeviceActivitySubcomponent {
    abstract class Builder extends BindEditDeviceActivity.EditDeviceActivitySubcomponent.Builder {}
  }
}
