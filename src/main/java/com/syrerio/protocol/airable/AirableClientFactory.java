/*
 * Builds AirableClient instances for dependency injection: get and newClient both take an
 * AirableApi from the provider at call time and construct a new client on every call.
 */
package com.syrerio.protocol.airable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirableClientFactory implements Factory {
  private final Provider<AirableApi> apiProvider;

  public AirableClientFactory(Provider<AirableApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return newClient();
  }

  public static AirableClientFactory create(Provider<AirableApi> apiProvider) {
    return new AirableClientFactory(apiProvider);
  }

  public AirableClient newClient() {
    return new AirableClient(apiProvider.get());
  }
}
