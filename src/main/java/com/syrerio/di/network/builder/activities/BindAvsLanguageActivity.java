package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.avs.AvsLanguageActivity;

public abstract class BindAvsLanguageActivity {
  public interface AvsLanguageActivitySubcomponent extends b_2<AvsLanguageActivity> {
    /**
     * Type argument must match the enclosing interface: AvsLanguageActivity.
     */
    abstract class Builder extends b_2.a_2<AvsLanguageActivity> {}
  }
}
