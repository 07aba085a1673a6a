/*
 * Declares an AndroidInjector for PartyModePlayerActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.player.PartyModePlayerActivity;

public abstract class BindPartyModePlayerActivity {
  public interface PartyModePlayerActivitySubcomponent extends AndroidInjector<PartyModePlayerActivity> {
    abstract class Builder extends AndroidInjector.Builder<PartyModePlayerActivity> {}
  }
}
