package com.syrerio.di.network;

import a.b.c_2;
import a.b.g;
import d.ae;

/**
 * Has no providers; only the module is needed.
 */
public final class ClientFactory implements c_2 {
  private final NetworkModule module;

  public ClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return client();
  }

  public ae client() {
    // Asks the module for a client on every call; this factory keeps no instance.
    return provideClient(module);
  }

  public static ClientFactory create(NetworkModule module) {
    return new ClientFactory(module);
  }

  public static ae provideClient(NetworkModule instance) {
    return g.a(instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
