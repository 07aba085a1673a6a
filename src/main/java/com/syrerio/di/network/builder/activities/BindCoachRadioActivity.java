package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.coach.CoachRadioActivity;

public abstract class BindCoachRadioActivity {
  public interface CoachRadioActivitySubcomponent extends b_2<CoachRadioActivity> {
    /**
     * Type argument must match the enclosing interface: CoachRadioActivity.
     */
    abstract class Builder extends b_2.a_2<CoachRadioActivity> {}
  }
}
