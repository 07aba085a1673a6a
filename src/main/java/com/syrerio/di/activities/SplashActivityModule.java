/*
 * Adds nothing: the nested Subcomponent and abstract Builder only extend BindSplashActivity's
 * types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSplashActivity;

/**
 * The component's name for BindSplashActivity's subcomponent and builder.
 */
public abstract class SplashActivityModule {
  public interface Subcomponent extends BindSplashActivity.SplashActivitySubcomponent {
    abstract class Builder extends BindSplashActivity.SplashActivitySubcomponent.Builder {}
  }
}
