/*
 * Declares an AndroidInjector for CoachAddNewSpeakersActivity; its nested Builder takes the
 * activity instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;

public abstract class BindCoachAddNewSpeakersActivity {
  public interface CoachAddNewSpeakersActivitySubcomponent extends AndroidInjector<CoachAddNewSpeakersActivity> {
    abstract class Builder extends AndroidInjector.Builder<CoachAddNewSpeakersActivity> {}
  }
}
