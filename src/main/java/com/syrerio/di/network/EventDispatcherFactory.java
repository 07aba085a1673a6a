/*
 * Produces a DeviceConnectionManager by fetching a DataDispatcher from its provider and passing it
 * to the static ServiceModule.provideEventDispatcher. Each get call builds a new manager through
 * that method.
 */
package com.syrerio.di.network;

import com.syrerio.control.DataDispatcher;
import com.syrerio.control.DeviceConnectionManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventDispatcherFactory implements Factory {
  private final Provider<DataDispatcher> eventSourceProvider;

  public EventDispatcherFactory(Provider<DataDispatcher> eventSourceProvider) {
    this.eventSourceProvider = eventSourceProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public DeviceConnectionManager provideInstance() {
    return proxyProvideEventDispatcher(eventSourceProvider.get());
  }

  public static EventDispatcherFactory create(Provider<DataDispatcher> eventSourceProvider) {
    return new EventDispatcherFactory(eventSourceProvider);
  }

  /**
   * Static entry taking a ready DataDispatcher; a null result from the module becomes a
   * NullPointerException with the given message.
   */
  public static DeviceConnectionManager proxyProvideEventDispatcher(
      DataDispatcher dataDispatcher) {
    return Preconditions.checkNotNull(
        ServiceModule.provideEventDispatcher(dataDispatcher),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
