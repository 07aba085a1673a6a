/*
 * Finds audio files on external storage and hands them to the platform media scanner. Injection
 * fills the app field in onCreate, before the worker handles any intent. onHandleIntent walks the
 * storage tree breadth-first through one queue of files and folders, keeps the paths whose
 * lowercased extension is in audioExtensions, then passes them in one scanFile call. It logs each
 * scanned path with the URI the scanner returns.
 */
package com.syrerio.services;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.syrerio.TivoliAudioApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;
import dagger.android.AndroidInjection;
import timber.log.Timber;

/**
 * IntentService runs onHandleIntent on its own worker thread, so the disk walk stays off the main
 * thread.
 */
public class MediaScanService extends IntentService {

    @Inject
    TivoliAudioApp app;

    public MediaScanService() {
        super("MediaScanService");
    }

    @Override
    public void onCreate() {
        // The app field must be set before any intent is handled, because the scan passes it to
        // scanFile as the Context.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<String> files = new ArrayList<>();

        Queue<File> directories = new LinkedList<>();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // scanned at all.
        File storage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        if (storage.listFiles() != null) {
            directories.addAll(Arrays.asList(storage.listFiles()));

            // Breadth-first walk over the external storage tree
            while (!directories.isEmpty()) {
                // The queue holds plain files as well as folders, and each entry is tested as it
                // is taken from the head.
                File file = directories.remove();

                if (file.isDirectory()) {
                    File[] children = file.listFiles();

                    // Folders that cannot be read (null) or are empty add nothing, so the walk
                    // goes on with the rest of the queue.
                    if (children != null && children.length > 0) {
                        directories.addAll(Arrays.asList(children));
                    }
                } else {
                    // getExtension gives the text after the last dot, or an empty string when
                    // there is none, and that never matches the set.
                    String ext = FilenameUtils.getExtension(file.getAbsolutePath()).toLowerCase(Locale.ROOT);

                    // The extension is lowercased before matching the lowercase entries below, so
                    // "MP3" is matched.
                    if (audioExtensions.contains(ext)) {
                        files.add(file.getAbsolutePath());
                    }
                }
            }

            // With null MIME types the scanner works out each type itself; an empty path array is
            // still passed when no audio is found.
            MediaScannerConnection.scanFile(app, files.toArray(new String[0]), null, (file, uri) ->
                Timber.v(file + " " + uri
            ));

        }
    }

    /**
     * Lowercase extensions, without the dot; the scan lowercases what FilenameUtils.getExtension
     * returns before it looks them up.
     */
    public static Set<String> audioExtensions = new HashSet<String>() {{
        add("mp3");
        add("3gp");
        add("aac");
        add("flac");
        add("ogg");
        add("wav");
        add("mid");
        add("midi");
        add("m4a");
    }};
}
