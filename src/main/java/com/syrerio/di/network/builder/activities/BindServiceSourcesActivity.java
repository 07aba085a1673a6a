/*
 * Declares an AndroidInjector for ServiceSourcesActivity, whose Builder takes the activity
 * instance and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.settings.ServiceSourcesActivity;

public abstract class BindServiceSourcesActivity {
  public interface ServiceSourcesActivitySubcomponent extends AndroidInjector<ServiceSourcesActivity> {
    abstract class Builder extends AndroidInjector.Builder<ServiceSourcesActivity> {}
  }
}
