package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.setup.TutorialSetupActivity;

public abstract class BindTutorialSetupActivity {
  public interface TutorialSetupActivitySubcomponent extends b_2<TutorialSetupActivity> {
    /**
     * Type argument must match the enclosing interface: TutorialSetupActivity.
     */
    abstract class Builder extends b_2.a_2<TutorialSetupActivity> {}
  }
}
