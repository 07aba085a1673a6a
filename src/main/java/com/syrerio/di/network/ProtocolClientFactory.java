package com.syrerio.di.network;

import com.syrerio.protocol.discovery.SsdpClient;

import a.b.c_2;
import a.b.g;

/**
 * Has no providers; only the module is needed.
 */
public final class ProtocolClientFactory implements c_2 {
  private final NetworkModule module;

  public ProtocolClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return protocolClient();
  }

  public SsdpClient protocolClient() {
    // Each call asks the module again, so this returns whatever SsdpClient the module gives for
    // that call; none is stored.
    return provideProtocolClient(module);
  }

  public static ProtocolClientFactory create(NetworkModule module) {
    return new ProtocolClientFactory(module);
  }

  public static SsdpClient provideProtocolClient(NetworkModule instance) {
    return g.a(instance.provideProtocolClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
