/*
 * Declares an AndroidInjector for AirableSourceActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.AirableSourceActivity;

public abstract class BindAirableSourceActivity {
  public interface AirableSourceActivitySubcomponent extends AndroidInjector<AirableSourceActivity> {
    abstract class Builder extends AndroidInjector.Builder<AirableSourceActivity> {}
  }
}
