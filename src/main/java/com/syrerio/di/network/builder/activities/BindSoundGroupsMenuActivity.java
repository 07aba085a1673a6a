package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;

public abstract class BindSoundGroupsMenuActivity {
  public interface SoundGroupsMenuActivitySubcomponent extends b_2<SoundGroupsMenuActivity> {
    /**
     * Type argument must match the enclosing interface: SoundGroupsMenuActivity.
     */
    abstract class Builder extends b_2.a_2<SoundGroupsMenuActivity> {}
  }
}
