/*
 * Declares an AndroidInjector for WelcomeSetupActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.WelcomeSetupActivity;

public abstract class BindWelcomeSetupActivity {
  public interface WelcomeSetupActivitySubcomponent extends AndroidInjector<WelcomeSetupActivity> {
    abstract class Builder extends AndroidInjector.Builder<WelcomeSetupActivity> {}
  }
}
