/*
 * Declares an AndroidInjector for MusicPlayerActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.player.MusicPlayerActivity;

public abstract class BindMusicPlayerActivity {
  public interface MusicPlayerActivitySubcomponent extends AndroidInjector<MusicPlayerActivity> {
    abstract class Builder extends AndroidInjector.Builder<MusicPlayerActivity> {}
  }
}
