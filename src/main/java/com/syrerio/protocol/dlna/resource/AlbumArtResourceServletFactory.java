/*
 * Dagger factory that builds a new AlbumArtResourceServlet on each get() or create() call, taking
 * a ContentResolver from the provider each time.
 */
package com.syrerio.protocol.dlna.resource;

import android.content.ContentResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AlbumArtResourceServletFactory implements Factory
{
  private final Provider<ContentResolver> resolverProvider;

  @Override
  public Object get() {
    return create();
  }

  public AlbumArtResourceServletFactory(Provider<ContentResolver> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  public AlbumArtResourceServlet create() {
    return new AlbumArtResourceServlet(this.resolverProvider.get());
  }

  /**
   * Static entry point for generated wiring; it only wraps the provider and builds no servlet yet.
   */
  public static AlbumArtResourceServletFactory create(Provider<ContentResolver> resolverProvider) {
    return new AlbumArtResourceServletFactory(resolverProvider);
  }
}
