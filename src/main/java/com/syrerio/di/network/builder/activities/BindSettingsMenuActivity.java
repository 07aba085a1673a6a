/*
 * Declares an AndroidInjector for SettingsMenuActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.settings.SettingsMenuActivity;

public abstract class BindSettingsMenuActivity {
  public interface SettingsMenuActivitySubcomponent extends AndroidInjector<SettingsMenuActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingsMenuActivity> {}
  }
}
