/*
 * Supplies the OkHttpClient returned by NetworkModule.provideClient, which takes no arguments.
 * Each call to get() or client() asks the module again, and a null return raises a
 * NullPointerException with the fixed message.
 */
package com.syrerio.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ClientFactory implements Factory {
  private final NetworkModule module;

  public ClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return client();
  }

  public OkHttpClient client() {
    return provideClient(module);
  }

  public static ClientFactory create(NetworkModule module) {
    return new ClientFactory(module);
  }

  public static OkHttpClient provideClient(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
