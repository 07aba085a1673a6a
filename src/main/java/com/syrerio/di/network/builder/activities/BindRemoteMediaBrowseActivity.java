/*
 * Declares an AndroidInjector for RemoteMediaBrowseActivity; its nested Builder takes the activity
 * instance and builds the injector that populates its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivity;

public abstract class BindRemoteMediaBrowseActivity {
  public interface RemoteMediaBrowseActivitySubcomponent extends AndroidInjector<RemoteMediaBrowseActivity> {
    abstract class Builder extends AndroidInjector.Builder<RemoteMediaBrowseActivity> {}
  }
}
