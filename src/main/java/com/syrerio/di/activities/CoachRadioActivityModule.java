package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.coach.CoachRadioActivity;

public abstract class CoachRadioActivityModule {
  public interface Subcomponent extends AndroidInjector<CoachRadioActivity> {
    /**
     * Type argument must match the enclosing interface: CoachRadioActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<CoachRadioActivity> {}
  }
}
