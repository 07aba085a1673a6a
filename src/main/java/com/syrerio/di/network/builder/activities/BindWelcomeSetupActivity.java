package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.setup.WelcomeSetupActivity;

public abstract class BindWelcomeSetupActivity {
  public interface WelcomeSetupActivitySubcomponent extends b_2<WelcomeSetupActivity> {
    /**
     * Type argument must match the enclosing interface: WelcomeSetupActivity.
     */
    abstract class Builder extends b_2.a_2<WelcomeSetupActivity> {}
  }
}
