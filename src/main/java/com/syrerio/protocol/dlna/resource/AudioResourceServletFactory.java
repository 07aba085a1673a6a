/*
 * Dagger factory that builds a new AudioResourceServlet on each get() or create() call, taking a
 * ContentResolver from the provider each time.
 */
package com.syrerio.protocol.dlna.resource;

import android.content.ContentResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AudioResourceServletFactory implements Factory
{
  private final Provider<ContentResolver> resolverProvider;

  @Override
  public Object get() {
    return create();
  }

  public AudioResourceServletFactory(Provider<ContentResolver> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  public AudioResourceServlet create() {
    return new AudioResourceServlet(this.resolverProvider.get());
  }

  /**
   * Static entry point for generated wiring; it only stores the provider.
   */
  public static AudioResourceServletFactory create(Provider<ContentResolver> resolverProvider) {
    return new AudioResourceServletFactory(resolverProvider);
  }
}
