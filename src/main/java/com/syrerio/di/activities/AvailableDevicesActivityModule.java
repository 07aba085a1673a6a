/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindAvailableDevicesActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindAvailableDevicesActivity;

/**
 * The component's name for BindAvailableDevicesActivity's subcomponent and builder.
 */
public abstract class AvailableDevicesActivityModule {
  public interface Subcomponent extends BindAvailableDevicesActivity.AvailableDevicesActivitySubcomponent {
    abstract class Builder extends BindAvailableDevicesActivity.AvailableDevicesActivitySubcomponent.Builder {}
  }
}
