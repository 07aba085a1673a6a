package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.speakers.AddSpeakerActivity;

public abstract class BindAddSpeakerActivity {
  public interface AddSpeakerActivitySubcomponent extends b_2<AddSpeakerActivity> {
    /**
     * Type argument must match the enclosing interface: AddSpeakerActivity.
     */
    abstract class Builder extends b_2.a_2<AddSpeakerActivity> {}
  }
}
