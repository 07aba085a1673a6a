package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.avs.AvsActivity;

public abstract class AvsActivityModule {
  public interface Subcomponent extends AndroidInjector<AvsActivity> {
    /**
     * Type argument must match the enclosing interface: AvsActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<AvsActivity> {}
  }
}
