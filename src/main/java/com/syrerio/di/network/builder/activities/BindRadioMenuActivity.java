/*
 * Declares an AndroidInjector for RadioMenuActivity, whose Builder takes the activity instance and
 * builds the injector filling its members.
 */
package com.syrerio.di.network.builder.activities;

import dagger.android.AndroidInjector;

import com.syrerio.view.activities.radio.RadioMenuActivity;

public abstract class BindRadioMenuActivity {
  public interface RadioMenuActivitySubcomponent extends AndroidInjector<RadioMenuActivity> {
    abstract class Builder extends AndroidInjector.Builder<RadioMenuActivity> {}
  }
}
