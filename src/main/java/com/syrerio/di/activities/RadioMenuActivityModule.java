/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindRadioMenuActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindRadioMenuActivity;

/**
 * The component's name for BindRadioMenuActivity's subcomponent and builder.
 */
public abstract class RadioMenuActivityModule {
  public interface Subcomponent extends BindRadioMenuActivity.RadioMenuActivitySubcomponent {
    abstract class Builder extends BindRadioMenuActivity.RadioMenuActivitySubcomponent.Builder {}
  }
}
