package com.syrerio.di.network.builder.activities;

import a.a.b_2;

import com.syrerio.view.activities.settings.ServiceSourcesActivity;

public abstract class BindServiceSourcesActivity {
  public interface ServiceSourcesActivitySubcomponent extends b_2<ServiceSourcesActivity> {
    /**
     * Type argument must match the enclosing interface: ServiceSourcesActivity.
     */
    abstract class Builder extends b_2.a_2<ServiceSourcesActivity> {}
  }
}
