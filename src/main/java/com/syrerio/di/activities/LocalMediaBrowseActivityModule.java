package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;

public abstract class LocalMediaBrowseActivityModule {
  public interface Subcomponent extends AndroidInjector<LocalMediaBrowseActivity> {
    /**
     * Type argument must match the enclosing interface: LocalMediaBrowseActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<LocalMediaBrowseActivity> {}
  }
}
