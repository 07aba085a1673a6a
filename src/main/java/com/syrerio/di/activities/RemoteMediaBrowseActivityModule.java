package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivity;

public abstract class RemoteMediaBrowseActivityModule {
  public interface Subcomponent extends AndroidInjector<RemoteMediaBrowseActivity> {
    /**
     * Type argument must match the enclosing interface: RemoteMediaBrowseActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<RemoteMediaBrowseActivity> {}
  }
}
