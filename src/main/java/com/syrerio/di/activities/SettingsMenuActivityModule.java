package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.settings.SettingsMenuActivity;

public abstract class SettingsMenuActivityModule {
  public interface Subcomponent extends AndroidInjector<SettingsMenuActivity> {
    /**
     * Type argument must match the enclosing interface: SettingsMenuActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SettingsMenuActivity> {}
  }
}
