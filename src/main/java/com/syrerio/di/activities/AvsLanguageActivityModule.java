/*
 * Adds no members: the nested Subcomponent and abstract Builder only extend
 * BindAvsLanguageActivity's types, so they inherit those contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindAvsLanguageActivity;

/**
 * The component's name for BindAvsLanguageActivity's subcomponent and builder.
 */
public abstract class AvsLanguageActivityModule {
  public interface Subcomponent extends BindAvsLanguageActivity.AvsLanguageActivitySubcomponent {
    abstract class Builder extends BindAvsLanguageActivity.AvsLanguageActivitySubcomponent.Builder {}
  }
}
