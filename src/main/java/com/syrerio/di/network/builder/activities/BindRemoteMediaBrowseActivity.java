package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivity;

public abstract class BindRemoteMediaBrowseActivity {
  public interface RemoteMediaBrowseActivitySubcomponent extends b_2<RemoteMediaBrowseActivity> {
    /**
     * Type argument must match the enclosing interface: RemoteMediaBrowseActivity.
     */
    abstract class Builder extends b_2.a_2<RemoteMediaBrowseActivity> {}
  }
}
