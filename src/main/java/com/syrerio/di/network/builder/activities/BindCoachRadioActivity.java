/*
 * Declares an AndroidInjector for CoachRadioActivity, whose Builder takes the activity instance
 * and builds the injector filling its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.coach.CoachRadioActivity;

public abstract class BindCoachRadioActivity {
  public interface CoachRadioActivitySubcomponent extends AndroidInjector<CoachRadioActivity> {
    abstract class Builder extends AndroidInjector.Builder<CoachRadioActivity> {}
  }
}
