package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.speakers.AddSpeakerActivity;

public abstract class AddSpeakerActivityModule {
  public interface Subcomponent extends AndroidInjector<AddSpeakerActivity> {
    /**
     * Type argument must match the enclosing interface: AddSpeakerActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<AddSpeakerActivity> {}
  }
}
