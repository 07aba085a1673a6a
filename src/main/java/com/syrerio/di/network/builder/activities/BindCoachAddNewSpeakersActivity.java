package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;

public abstract class BindCoachAddNewSpeakersActivity {
  public interface CoachAddNewSpeakersActivitySubcomponent extends b_2<CoachAddNewSpeakersActivity> {
    /**
     * Type argument must match the enclosing interface: CoachAddNewSpeakersActivity.
     */
    abstract class Builder extends b_2.a_2<CoachAddNewSpeakersActivity> {}
  }
}
