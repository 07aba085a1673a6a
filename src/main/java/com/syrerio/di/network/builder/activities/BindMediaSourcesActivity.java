/*
 * Declares an AndroidInjector for MediaSourcesActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.music.sources.MediaSourcesActivity;

public abstract class BindMediaSourcesActivity {
  public interface MediaSourcesActivitySubcomponent extends AndroidInjector<MediaSourcesActivity> {
    abstract class Builder extends AndroidInjector.Builder<MediaSourcesActivity> {}
  }
}
