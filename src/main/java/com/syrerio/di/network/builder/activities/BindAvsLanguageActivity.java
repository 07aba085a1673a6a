/*
 * Declares an AndroidInjector for AvsLanguageActivity, whose Builder takes the activity instance
 * and builds the injector that fills its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.avs.AvsLanguageActivity;

public abstract class BindAvsLanguageActivity {
  public interface AvsLanguageActivitySubcomponent extends AndroidInjector<AvsLanguageActivity> {
    abstract class Builder extends AndroidInjector.Builder<AvsLanguageActivity> {}
  }
}
