package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.player.PartyModePlayerActivity;

public abstract class PartyModePlayerActivityModule {
  public interface Subcomponent extends AndroidInjector<PartyModePlayerActivity> {
    /**
     * Type argument must match the enclosing interface: PartyModePlayerActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<PartyModePlayerActivity> {}
  }
}
