package com.syrerio.playback;

import a.b.c_2;

import javax.inject.Provider;

public final class DeviceHandleFactory implements     c_2 {
  private final Provider<AppPreferences> provider;

  @Override
  public Object get() {
     return createDevice();
  }

  /**
   * Every createDevice call fetches AppPreferences from the provider again and builds a new
   * CoachController.
   */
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
