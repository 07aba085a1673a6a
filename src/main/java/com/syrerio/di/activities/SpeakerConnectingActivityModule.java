/*
 * Adds no members of its own: the nested Subcomponent and abstract Builder just extend
 * BindSpeakerConnectingActivity's types and inherit their contracts unchanged.
 */
package com.syrerio.di.activities;

import com.syrerio.di.network.builder.activities.BindSpeakerConnectingActivity;

/**
 * The component's name for BindSpeakerConnectingActivity's subcomponent and builder.
 */
public abstract class SpeakerConnectingActivityModule {
  public interface Subcomponent extends BindSpeakerConnectingActivity.SpeakerConnectingActivitySubcomponent {
    abstract class Builder extends BindSpeakerConnectingActivity.SpeakerConnectingActivitySubcomponent.Builder {}
  }
}
