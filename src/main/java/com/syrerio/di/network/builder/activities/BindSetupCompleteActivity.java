package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.setup.SetupCompleteActivity;

public abstract class BindSetupCompleteActivity {
  public interface SetupCompleteActivitySubcomponent extends b_2<SetupCompleteActivity> {
    /**
     * Type argument must match the enclosing interface: SetupCompleteActivity.
     */
    abstract class Builder extends b_2.a_2<SetupCompleteActivity> {}
  }
}
