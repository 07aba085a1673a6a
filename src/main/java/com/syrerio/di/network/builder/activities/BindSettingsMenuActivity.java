package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.settings.SettingsMenuActivity;

public abstract class BindSettingsMenuActivity {
  public interface SettingsMenuActivitySubcomponent extends b_2<SettingsMenuActivity> {
    /**
     * Type argument must match the enclosing interface: SettingsMenuActivity.
     */
    abstract class Builder extends b_2.a_2<SettingsMenuActivity> {}
  }
}
