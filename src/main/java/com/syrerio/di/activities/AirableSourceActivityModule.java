package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.AirableSourceActivity;

public abstract class AirableSourceActivityModule {
  public interface Subcomponent extends AndroidInjector<AirableSourceActivity> {
    /**
     * Type argument must match the enclosing interface: AirableSourceActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<AirableSourceActivity> {}
  }
}
