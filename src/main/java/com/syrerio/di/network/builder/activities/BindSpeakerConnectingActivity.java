package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.setup.SpeakerConnectingActivity;

public abstract class BindSpeakerConnectingActivity {
  public interface SpeakerConnectingActivitySubcomponent extends b_2<SpeakerConnectingActivity> {
    /**
     * Type argument must match the enclosing interface: SpeakerConnectingActivity.
     */
    abstract class Builder extends b_2.a_2<SpeakerConnectingActivity> {}
  }
}
