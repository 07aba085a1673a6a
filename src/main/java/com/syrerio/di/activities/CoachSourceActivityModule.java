package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.coach.CoachSourceActivity;

public abstract class CoachSourceActivityModule {
  public interface Subcomponent extends AndroidInjector<CoachSourceActivity> {
    /**
     * Type argument must match the enclosing interface: CoachSourceActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<CoachSourceActivity> {}
  }
}
