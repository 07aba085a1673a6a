package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.avs.AvsLanguageActivity;

public abstract class AvsLanguageActivityModule {
  public interface Subcomponent extends AndroidInjector<AvsLanguageActivity> {
    /**
     * Type argument must match the enclosing interface: AvsLanguageActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<AvsLanguageActivity> {}
  }
}
