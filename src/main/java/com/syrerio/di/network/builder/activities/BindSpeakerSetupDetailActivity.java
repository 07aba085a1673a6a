/*
 * Declares an AndroidInjector for SpeakerSetupDetailActivity; its nested Builder takes the
 * activity instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.SpeakerSetupDetailActivity;

public abstract class BindSpeakerSetupDetailActivity {
  public interface SpeakerSetupDetailActivitySubcomponent extends AndroidInjector<SpeakerSetupDetailActivity> {
    abstract class Builder extends AndroidInjector.Builder<SpeakerSetupDetailActivity> {}
  }
}
