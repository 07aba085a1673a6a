package com.syrerio.di.network;

import a.b.c_2;
import a.b.g;
import com.google.a.f_2;

/**
 * Has no providers; only the module is needed.
 */
public final class JsonConverterFactory implements c_2 {
  private final NetworkModule module;

  public JsonConverterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return jsonConverter();
  }

  public f_2 jsonConverter() {
    // The converter is requested from the module on every call, not stored here.
    return provideJsonConverter(module);
  }

  public static JsonConverterFactory create(NetworkModule module) {
    return new JsonConverterFactory(module);
  }

  public static f_2 provideJsonConverter(NetworkModule instance) {
    return g.a(instance.provideJsonConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
