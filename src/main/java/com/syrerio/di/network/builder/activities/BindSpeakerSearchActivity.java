/*
 * Declares an AndroidInjector for SpeakerSearchActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.SpeakerSearchActivity;

public abstract class BindSpeakerSearchActivity {
  public interface SpeakerSearchActivitySubcomponent extends AndroidInjector<SpeakerSearchActivity> {
    abstract class Builder extends AndroidInjector.Builder<SpeakerSearchActivity> {}
  }
}
