/*
 * Declares an AndroidInjector for SoundGroupSpeakersActivity; its nested Builder takes the
 * activity instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;

public abstract class BindSoundGroupSpeakersActivity {
  public interface SoundGroupSpeakersActivitySubcomponent extends AndroidInjector<SoundGroupSpeakersActivity> {
    abstract class Builder extends AndroidInjector.Builder<SoundGroupSpeakersActivity> {}
  }
}
