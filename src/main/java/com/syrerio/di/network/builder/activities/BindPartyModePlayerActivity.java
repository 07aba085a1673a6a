package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.player.PartyModePlayerActivity;

public abstract class BindPartyModePlayerActivity {
  public interface PartyModePlayerActivitySubcomponent extends b_2<PartyModePlayerActivity> {
    /**
     * Type argument must match the enclosing interface: PartyModePlayerActivity.
     */
    abstract class Builder extends b_2.a_2<PartyModePlayerActivity> {}
  }
}
