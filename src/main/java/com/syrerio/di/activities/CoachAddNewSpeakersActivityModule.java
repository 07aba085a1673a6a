package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;

public abstract class CoachAddNewSpeakersActivityModule {
  public interface Subcomponent extends AndroidInjector<CoachAddNewSpeakersActivity> {
    /**
     * Type argument must match the enclosing interface: CoachAddNewSpeakersActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<CoachAddNewSpeakersActivity> {}
  }
}
