/*
 * Declares an AndroidInjector for AvsActivity, whose Builder takes the activity and builds the
 * injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.avs.AvsActivity;

public abstract class BindAvsActivity {
  public interface AvsActivitySubcomponent extends AndroidInjector<AvsActivity> {
    abstract class Builder extends AndroidInjector.Builder<AvsActivity> {}
  }
}
