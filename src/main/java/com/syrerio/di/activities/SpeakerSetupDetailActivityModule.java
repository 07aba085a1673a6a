package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.SpeakerSetupDetailActivity;

public abstract class SpeakerSetupDetailActivityModule {
  public interface Subcomponent extends AndroidInjector<SpeakerSetupDetailActivity> {
    /**
     * Type argument must match the enclosing interface: SpeakerSetupDetailActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SpeakerSetupDetailActivity> {}
  }
}
