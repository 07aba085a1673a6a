package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.WelcomeSetupActivity;

public abstract class WelcomeSetupActivityModule {
  public interface Subcomponent extends AndroidInjector<WelcomeSetupActivity> {
    /**
     * Type argument must match the enclosing interface: WelcomeSetupActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<WelcomeSetupActivity> {}
  }
}
