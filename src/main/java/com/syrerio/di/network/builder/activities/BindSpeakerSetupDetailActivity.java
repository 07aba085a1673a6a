package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.setup.SpeakerSetupDetailActivity;

public abstract class BindSpeakerSetupDetailActivity {
  public interface SpeakerSetupDetailActivitySubcomponent extends b_2<SpeakerSetupDetailActivity> {
    /**
     * Type argument must match the enclosing interface: SpeakerSetupDetailActivity.
     */
    abstract class Builder extends b_2.a_2<SpeakerSetupDetailActivity> {}
  }
}
