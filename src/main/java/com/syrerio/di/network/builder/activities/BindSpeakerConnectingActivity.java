/*
 * Declares an AndroidInjector for SpeakerConnectingActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.SpeakerConnectingActivity;

public abstract class BindSpeakerConnectingActivity {
  public interface SpeakerConnectingActivitySubcomponent extends AndroidInjector<SpeakerConnectingActivity> {
    abstract class Builder extends AndroidInjector.Builder<SpeakerConnectingActivity> {}
  }
}
