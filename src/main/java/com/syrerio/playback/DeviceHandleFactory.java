/*
 * Dagger factory that builds a CoachController from the AppPreferences supplied by the injected
 * provider; create is the static entry point.
 */
package com.syrerio.playback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceHandleFactory implements     Factory {
  private final Provider<AppPreferences> provider;

  @Override
  public Object get() {
     // Satisfies the raw Factory contract by delegating to createDevice, so each call returns a
     // new controller.
     return createDevice();
  }

  public DeviceHandleFactory(Provider<AppPreferences> provider) {
    this.provider = provider;
  }

  public CoachController createDevice() {
    return new CoachController(provider.get());
  }

  public static DeviceHandleFactory create(Provider<AppPreferences> provider) {
    return new DeviceHandleFactory(provider);
  }
}
