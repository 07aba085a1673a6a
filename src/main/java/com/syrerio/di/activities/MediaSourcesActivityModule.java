package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.MediaSourcesActivity;

public abstract class MediaSourcesActivityModule {
  public interface Subcomponent extends AndroidInjector<MediaSourcesActivity> {
    /**
     * Type argument must match the enclosing interface: MediaSourcesActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<MediaSourcesActivity> {}
  }
}
