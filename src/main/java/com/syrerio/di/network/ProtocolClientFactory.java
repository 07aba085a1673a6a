/*
 * Supplies the SsdpClient returned by NetworkModule.provideProtocolClient. The module is the only
 * input; it is stored at construction and used on each get() or protocolClient() call, and a null
 * return becomes a NullPointerException with the fixed message.
 */
package com.syrerio.di.network;

import com.syrerio.protocol.discovery.SsdpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProtocolClientFactory implements Factory {
  private final NetworkModule module;

  public ProtocolClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return protocolClient();
  }

  public SsdpClient protocolClient() {
    return provideProtocolClient(module);
  }

  public static ProtocolClientFactory create(NetworkModule module) {
    return new ProtocolClientFactory(module);
  }

  public static SsdpClient provideProtocolClient(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideProtocolClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
