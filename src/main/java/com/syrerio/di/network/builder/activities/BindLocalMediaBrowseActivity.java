/*
 * Declares an AndroidInjector for LocalMediaBrowseActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;

public abstract class BindLocalMediaBrowseActivity {
  public interface LocalMediaBrowseActivitySubcomponent extends AndroidInjector<LocalMediaBrowseActivity> {
    abstract class Builder extends AndroidInjector.Builder<LocalMediaBrowseActivity> {}
  }
}
