package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.radio.RadioMenuActivity;

public abstract class BindRadioMenuActivity {
  public interface RadioMenuActivitySubcomponent extends b_2<RadioMenuActivity> {
    /**
     * Type argument must match the enclosing interface: RadioMenuActivity.
     */
    abstract class Builder extends b_2.a_2<RadioMenuActivity> {}
  }
}
