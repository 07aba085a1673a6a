package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.avs.AvsLocationCodeActivity;

public abstract class AvsLocationCodeActivityModule {
  public interface Subcomponent extends AndroidInjector<AvsLocationCodeActivity> {
    /**
     * Type argument must match the enclosing interface: AvsLocationCodeActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<AvsLocationCodeActivity> {}
  }
}
