/*
 * Dagger factory for SoundGroupRegistry, shared as one static instance; get and createRegistry
 * construct a new registry on every call.
 */
package com.syrerio.playback;

import dagger.internal.Factory;

public final class SoundGroupRegistryProvider implements      Factory {
  private static final SoundGroupRegistryProvider INSTANCE = new SoundGroupRegistryProvider();

  @Override
  public Object get() {
    return createRegistry();
  }

  public SoundGroupRegistry createRegistry() {
    return new SoundGroupRegistry();
  }

  public static SoundGroupRegistryProvider getInstance() {
    return INSTANCE;
  }
}
