package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.music.sources.AirableSourceActivity;

public abstract class BindAirableSourceActivity {
  public interface AirableSourceActivitySubcomponent extends b_2<AirableSourceActivity> {
    /**
     * Type argument must match the enclosing interface: AirableSourceActivity.
     */
    abstract class Builder extends b_2.a_2<AirableSourceActivity> {}
  }
}
