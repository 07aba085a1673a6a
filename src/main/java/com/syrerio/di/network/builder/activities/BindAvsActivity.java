package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.avs.AvsActivity;

public abstract class BindAvsActivity {
  public interface AvsActivitySubcomponent extends b_2<AvsActivity> {
    /**
     * Type argument must match the enclosing interface: AvsActivity.
     */
    abstract class Builder extends b_2.a_2<AvsActivity> {}
  }
}
