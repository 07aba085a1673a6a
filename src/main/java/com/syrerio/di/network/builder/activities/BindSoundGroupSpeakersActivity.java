package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;

public abstract class BindSoundGroupSpeakersActivity {
  public interface SoundGroupSpeakersActivitySubcomponent extends b_2<SoundGroupSpeakersActivity> {
    /**
     * Type argument must match the enclosing interface: SoundGroupSpeakersActivity.
     */
    abstract class Builder extends b_2.a_2<SoundGroupSpeakersActivity> {}
  }
}
