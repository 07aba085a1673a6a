/*
 * Serves album cover images over HTTP by turning the request path into a MediaStore album id,
 * asking the injected ContentResolver for that album's art file, and handing the file to Jetty's
 * DefaultServlet as a Resource.
 */
package com.syrerio.protocol.dlna.resource;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import javax.inject.Inject;

import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.util.resource.FileResource;
import org.eclipse.jetty.util.resource.Resource;

import com.syrerio.protocol.dlna.control.MediaUtils;
import timber.log.Timber;

public class AlbumArtResourceServlet extends DefaultServlet
{

  private ContentResolver resolver;

  @Inject
  public AlbumArtResourceServlet(ContentResolver resolver) 
  {
    this.resolver = resolver;
  }

  @Override
  public Resource getResource(String resourcePath) 
  {
    Timber.i("Path: %s", resourcePath);
    Resource resource = null;
    try 
    {
      // The last path segment without its extension is the album id, so a path ending in 42.jpg
      // looks up album 42, while a non-numeric name makes Long.valueOf throw.
      String id = MediaUtils.getFileNameWithoutExtension(resourcePath);
      Timber.i("Id: %s", id);

      Uri uri = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, Long.valueOf(id).longValue());
      String[] columns = { "album_art" };
      Cursor cursor = this.resolver.query(uri, columns, null, null, null);
      try {
      cursor.moveToFirst();
      String path = cursor.getString(cursor.getColumnIndexOrThrow("album_art"));
      File file = new File(path);
      if (file.exists()) {
        resource = FileResource.newResource(file);
      }
      } finally {
        cursor.close();
      }
    }
    catch (Exception e) {
      Timber.e(e.toString());
    }
    // Null when the id does not parse, the query fails or the art file is absent; the error is
    // only logged.
    return resource;
  }
}
