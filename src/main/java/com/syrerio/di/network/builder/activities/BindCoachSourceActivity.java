package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.coach.CoachSourceActivity;

public abstract class BindCoachSourceActivity {
  public interface CoachSourceActivitySubcomponent extends b_2<CoachSourceActivity> {
    /**
     * Type argument must match the enclosing interface: CoachSourceActivity.
     */
    abstract class Builder extends b_2.a_2<CoachSourceActivity> {}
  }
}
