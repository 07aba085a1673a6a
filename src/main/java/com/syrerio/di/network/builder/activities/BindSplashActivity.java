package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.SplashActivity;

public abstract class BindSplashActivity {
  public interface SplashActivitySubcomponent extends b_2<SplashActivity> {
    /**
     * Type argument must match the enclosing interface: SplashActivity.
     */
    abstract class Builder extends b_2.a_2<SplashActivity> {}
  }
}
