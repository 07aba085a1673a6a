package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;

public abstract class BindLocalMediaBrowseActivity {
  public interface LocalMediaBrowseActivitySubcomponent extends b_2<LocalMediaBrowseActivity> {
    /**
     * Type argument must match the enclosing interface: LocalMediaBrowseActivity.
     */
    abstract class Builder extends b_2.a_2<LocalMediaBrowseActivity> {}
  }
}
