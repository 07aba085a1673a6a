package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.setup.SpeakerSearchActivity;

public abstract class BindSpeakerSearchActivity {
  public interface SpeakerSearchActivitySubcomponent extends b_2<SpeakerSearchActivity> {
    /**
     * Type argument must match the enclosing interface: SpeakerSearchActivity.
     */
    abstract class Builder extends b_2.a_2<SpeakerSearchActivity> {}
  }
}
