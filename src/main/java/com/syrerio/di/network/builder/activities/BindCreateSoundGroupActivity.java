package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.soundgroups.CreateSoundGroupActivity;

public abstract class BindCreateSoundGroupActivity {
  public interface CreateSoundGroupActivitySubcomponent extends b_2<CreateSoundGroupActivity> {
    /**
     * Type argument must match the enclosing interface: CreateSoundGroupActivity.
     */
    abstract class Builder extends b_2.a_2<CreateSoundGroupActivity> {}
  }
}
