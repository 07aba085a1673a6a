/*
 * Declares an AndroidInjector for SoundGroupsMenuActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;

public abstract class BindSoundGroupsMenuActivity {
  public interface SoundGroupsMenuActivitySubcomponent extends AndroidInjector<SoundGroupsMenuActivity> {
    abstract class Builder extends AndroidInjector.Builder<SoundGroupsMenuActivity> {}
  }
}
