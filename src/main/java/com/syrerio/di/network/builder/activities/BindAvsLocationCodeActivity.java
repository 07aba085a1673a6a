package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.avs.AvsLocationCodeActivity;

public abstract class BindAvsLocationCodeActivity {
  public interface AvsLocationCodeActivitySubcomponent extends b_2<AvsLocationCodeActivity> {
    /**
     * Type argument must match the enclosing interface: AvsLocationCodeActivity.
     */
    abstract class Builder extends b_2.a_2<AvsLocationCodeActivity> {}
  }
}
