package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;

public abstract class SoundGroupSpeakersActivityModule {
  public interface Subcomponent extends AndroidInjector<SoundGroupSpeakersActivity> {
    /**
     * Type argument must match the enclosing interface: SoundGroupSpeakersActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SoundGroupSpeakersActivity> {}
  }
}
