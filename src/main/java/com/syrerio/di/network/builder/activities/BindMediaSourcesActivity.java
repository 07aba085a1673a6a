package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.music.sources.MediaSourcesActivity;

public abstract class BindMediaSourcesActivity {
  public interface MediaSourcesActivitySubcomponent extends b_2<MediaSourcesActivity> {
    /**
     * Type argument must match the enclosing interface: MediaSourcesActivity.
     */
    abstract class Builder extends b_2.a_2<MediaSourcesActivity> {}
  }
}
