package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.soundgroups.CreateSoundGroupActivity;

public abstract class CreateSoundGroupActivityModule {
  public interface Subcomponent extends AndroidInjector<CreateSoundGroupActivity> {
    /**
     * Type argument must match the enclosing interface: CreateSoundGroupActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<CreateSoundGroupActivity> {}
  }
}
