/*
 * Declares an AndroidInjector for TutorialSetupActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.TutorialSetupActivity;

public abstract class BindTutorialSetupActivity {
  public interface TutorialSetupActivitySubcomponent extends AndroidInjector<TutorialSetupActivity> {
    abstract class Builder extends AndroidInjector.Builder<TutorialSetupActivity> {}
  }
}
