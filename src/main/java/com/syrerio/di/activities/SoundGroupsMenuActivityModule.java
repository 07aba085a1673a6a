package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;

public abstract class SoundGroupsMenuActivityModule {
  public interface Subcomponent extends AndroidInjector<SoundGroupsMenuActivity> {
    /**
     * Type argument must match the enclosing interface: SoundGroupsMenuActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SoundGroupsMenuActivity> {}
  }
}
