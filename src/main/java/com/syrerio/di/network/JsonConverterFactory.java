/*
 * Hands out the Gson instance that NetworkModule.provideJsonConverter returns, with no inputs of
 * its own. get(), jsonConverter() and provideJsonConverter each end in that module call, and a
 * null result throws a NullPointerException carrying the fixed message.
 */
package com.syrerio.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

public final class JsonConverterFactory implements Factory {
  private final NetworkModule module;

  public JsonConverterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return jsonConverter();
  }

  public Gson jsonConverter() {
    return provideJsonConverter(module);
  }

  public static JsonConverterFactory create(NetworkModule module) {
    return new JsonConverterFactory(module);
  }

  public static Gson provideJsonConverter(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideJsonConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
