package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.SpeakerSearchActivity;

public abstract class SpeakerSearchActivityModule {
  public interface Subcomponent extends AndroidInjector<SpeakerSearchActivity> {
    /**
     * Type argument must match the enclosing interface: SpeakerSearchActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SpeakerSearchActivity> {}
  }
}
