package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.SpeakerConnectingActivity;

public abstract class SpeakerConnectingActivityModule {
  public interface Subcomponent extends AndroidInjector<SpeakerConnectingActivity> {
    /**
     * Type argument must match the enclosing interface: SpeakerConnectingActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SpeakerConnectingActivity> {}
  }
}
