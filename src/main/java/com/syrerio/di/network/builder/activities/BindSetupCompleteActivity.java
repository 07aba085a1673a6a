/*
 * Declares an AndroidInjector for SetupCompleteActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.SetupCompleteActivity;

public abstract class BindSetupCompleteActivity {
  public interface SetupCompleteActivitySubcomponent extends AndroidInjector<SetupCompleteActivity> {
    abstract class Builder extends AndroidInjector.Builder<SetupCompleteActivity> {}
  }
}
