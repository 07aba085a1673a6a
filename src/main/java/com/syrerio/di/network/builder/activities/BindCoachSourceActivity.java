/*
 * Declares an AndroidInjector for CoachSourceActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.coach.CoachSourceActivity;

public abstract class BindCoachSourceActivity {
  public interface CoachSourceActivitySubcomponent extends AndroidInjector<CoachSourceActivity> {
    abstract class Builder extends AndroidInjector.Builder<CoachSourceActivity> {}
  }
}
