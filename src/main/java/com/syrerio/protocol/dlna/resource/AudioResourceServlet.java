/*
 * Serves audio files over HTTP: the request path names a MediaStore audio id, the injected
 * ContentResolver gives that track's file path from its _data column, and the file goes back to
 * Jetty's DefaultServlet as a Resource.
 */
package com.syrerio.protocol.dlna.resource;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import javax.inject.Inject;

import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.util.resource.FileResource;
import org.eclipse.jetty.util.resource.Resource;

import com.syrerio.protocol.dlna.control.MediaUtils;

public class AudioResourceServlet extends DefaultServlet
{
  private ContentResolver resolver;

  @Inject
  public AudioResourceServlet(ContentResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public Resource getResource(String resourcePath) {
    Log.i(AudioResourceServlet.class.getSimpleName(), "Path:" + resourcePath);
    Resource resource = null;
    try {
      String id = MediaUtils.getFileNameWithoutExtension(resourcePath);
      Log.i(AudioResourceServlet.class.getSimpleName(), "Id:" + id);
      // Long.parseLong rejects a non-numeric file name, so /7.mp3 resolves to track 7 but
      // /song.mp3 ends in the catch below.
      Uri uri = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
      // Null columns ask for every column, of which only _data is read.
      Cursor cursor = this.resolver.query(uri, null, null, null, null);
      try {
      cursor.moveToFirst();
      String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
      File file = new File(path);
      if (file.exists()) {
        resource = FileResource.newResource(file);
      }
      } finally {
        cursor.close();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Null when the lookup or the file check fails; exceptions are printed rather than passed on
    // to Jetty.
    return resource;
  }
}
