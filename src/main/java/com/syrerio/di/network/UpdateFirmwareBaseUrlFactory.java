/*
 * Produces the firmware base URL string by calling provideUpdateFirmwareBaseUrl on the held
 * NetworkModule. That method reads a system property with a default on every get call, and the
 * proxy rejects a null result.
 */
package com.syrerio.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateFirmwareBaseUrlFactory implements Factory {
  private final NetworkModule module;

  public UpdateFirmwareBaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public String provideInstance() {
    return proxyProvideUpdateFirmwareBaseUrl(module);
  }

  public static UpdateFirmwareBaseUrlFactory create(NetworkModule module) {
    return new UpdateFirmwareBaseUrlFactory(module);
  }

  public static String proxyProvideUpdateFirmwareBaseUrl(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUpdateFirmwareBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
