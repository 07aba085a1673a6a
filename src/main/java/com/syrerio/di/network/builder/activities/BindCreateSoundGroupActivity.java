/*
 * Declares an AndroidInjector for CreateSoundGroupActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.soundgroups.CreateSoundGroupActivity;

public abstract class BindCreateSoundGroupActivity {
  public interface CreateSoundGroupActivitySubcomponent extends AndroidInjector<CreateSoundGroupActivity> {
    abstract class Builder extends AndroidInjector.Builder<CreateSoundGroupActivity> {}
  }
}
