package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.SplashActivity;

public abstract class SplashActivityModule {
  public interface Subcomponent extends AndroidInjector<SplashActivity> {
    /**
     * Type argument must match the enclosing interface: SplashActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
