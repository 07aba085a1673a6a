package com.syrerio.di.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.settings.ServiceSourcesActivity;

public abstract class ServiceSourcesActivityModule {
  public interface Subcomponent extends AndroidInjector<ServiceSourcesActivity> {
    /**
     * Type argument must match the enclosing interface: ServiceSourcesActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<ServiceSourcesActivity> {}
  }
}
