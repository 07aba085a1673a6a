package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.setup.TutorialSetupActivity;

public abstract class TutorialSetupActivityModule {
  public interface Subcomponent extends AndroidInjector<TutorialSetupActivity> {
    /**
     * Type argument must match the enclosing interface: TutorialSetupActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<TutorialSetupActivity> {}
  }
}
