package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.speakers.SpeakerDetailActivity;

public abstract class SpeakerDetailActivityModule {
  public interface Subcomponent extends AndroidInjector<SpeakerDetailActivity> {
    /**
     * Type argument must match the enclosing interface: SpeakerDetailActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SpeakerDetailActivity> {}
  }
}
