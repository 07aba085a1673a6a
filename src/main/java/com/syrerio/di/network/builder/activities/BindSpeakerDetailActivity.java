package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.speakers.SpeakerDetailActivity;

public abstract class BindSpeakerDetailActivity {
  public interface SpeakerDetailActivitySubcomponent extends b_2<SpeakerDetailActivity> {
    /**
     * Type argument must match the enclosing interface: SpeakerDetailActivity.
     */
    abstract class Builder extends b_2.a_2<SpeakerDetailActivity> {}
  }
}
