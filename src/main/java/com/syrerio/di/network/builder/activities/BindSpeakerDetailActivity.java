/*
 * Declares an AndroidInjector for SpeakerDetailActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.speakers.SpeakerDetailActivity;

public abstract class BindSpeakerDetailActivity {
  public interface SpeakerDetailActivitySubcomponent extends AndroidInjector<SpeakerDetailActivity> {
    abstract class Builder extends AndroidInjector.Builder<SpeakerDetailActivity> {}
  }
}
