package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.radio.RadioMenuActivity;

public abstract class RadioMenuActivityModule {
  public interface Subcomponent extends AndroidInjector<RadioMenuActivity> {
    /**
     * Type argument must match the enclosing interface: RadioMenuActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<RadioMenuActivity> {}
  }
}
