/*
 * Produces a DataDispatcher around a Gson fetched from its provider, through the static
 * ServiceModule.provideEventSource. The proxy rejects a null result with a NullPointerException,
 * and each get call runs the module method again.
 */
package com.syrerio.di.network;

import com.google.gson.Gson;
import com.syrerio.control.DataDispatcher;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventSourceFactory implements Factory {
  private final Provider<Gson> gsonProvider;

  public EventSourceFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public DataDispatcher provideInstance() {
    return proxyProvideEventSource(gsonProvider.get());
  }

  public static EventSourceFactory create(Provider<Gson> gsonProvider) {
    return new EventSourceFactory(gsonProvider);
  }

  public static DataDispatcher proxyProvideEventSource(Gson gson) {
    return Preconditions.checkNotNull(
        ServiceModule.provideEventSource(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
