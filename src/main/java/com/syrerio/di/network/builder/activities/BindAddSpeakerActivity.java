/*
 * Declares an AndroidInjector for AddSpeakerActivity, whose Builder takes the activity instance
 * and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.speakers.AddSpeakerActivity;

public abstract class BindAddSpeakerActivity {
  public interface AddSpeakerActivitySubcomponent extends AndroidInjector<AddSpeakerActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddSpeakerActivity> {}
  }
}
