/*
 * Declares an AndroidInjector for SplashActivity, whose Builder takes the activity and builds the
 * injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.SplashActivity;

public abstract class BindSplashActivity {
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
