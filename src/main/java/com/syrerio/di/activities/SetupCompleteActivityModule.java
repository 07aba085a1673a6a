package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.SetupCompleteActivity;

public abstract class SetupCompleteActivityModule {
  public interface Subcomponent extends AndroidInjector<SetupCompleteActivity> {
    /**
     * Type argument must match the enclosing interface: SetupCompleteActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<SetupCompleteActivity> {}
  }
}
