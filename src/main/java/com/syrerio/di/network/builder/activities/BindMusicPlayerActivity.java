package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.player.MusicPlayerActivity;

public abstract class BindMusicPlayerActivity {
  public interface MusicPlayerActivitySubcomponent extends b_2<MusicPlayerActivity> {
    /**
     * Type argument must match the enclosing interface: MusicPlayerActivity.
     */
    abstract class Builder extends b_2.a_2<MusicPlayerActivity> {}
  }
}
