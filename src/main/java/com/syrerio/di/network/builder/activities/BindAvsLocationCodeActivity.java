/*
 * Declares an AndroidInjector for AvsLocationCodeActivity, whose Builder takes the activity
 * instance and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.avs.AvsLocationCodeActivity;

public abstract class BindAvsLocationCodeActivity {
  public interface AvsLocationCodeActivitySubcomponent extends AndroidInjector<AvsLocationCodeActivity> {
    abstract class Builder extends AndroidInjector.Builder<AvsLocationCodeActivity> {}
  }
}
