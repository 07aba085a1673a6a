/*
 * Writes a small tree of audio and non-audio files to Robolectric's external storage. It then
 * starts MediaScanService from the start request the app already queued. The test passes only if
 * the paths handed to the shadowed MediaScannerConnection equal the expected audio set.
 */
package com.syrerio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;


import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The scan the app starts: audio files on the (shadowed) external storage handed to the system's
 * media scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaScanServiceTest {

    @Test
    public void theAppsScanHandsTheAudioFilesOnStorageToTheSystemsScanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        File album = new File(storage, "Music/Album");
        album.mkdirs();
        // An empty directory, which must add nothing to the scanned paths.
        new File(storage, "Empty").mkdirs();
        Set<String> audio = new HashSet<>();
        // Four.MP3 checks that the extension match ignores case. The jpg and txt files are written
        // too but must not be scanned.
        for (File file : Arrays.asList(new File(album, "one.mp3"), new File(album, "two.flac"), new File(storage, "three.ogg"), new File(album, "Four.MP3"),
                new File(album, "cover.jpg"), new File(storage, "notes.txt"))) {
            Files.write(file.toPath(), new byte[100]);
            // The expected set is every file except jpg and txt, by absolute path, the form the
            // saved paths are compared in.
            if (!file.getName().matches(".*\\.(jpg|txt)")) audio.add(file.getAbsolutePath());
        }

        // The app queued this service start itself, so the test checks the app's own scan request
        // rather than a hand-built one.
        Intent started = shadowOf(app).getNextStartedService();
        MediaScanService service = Robolectric.buildService(MediaScanService.class, started).create().get();
        assertSame(app, service.app);
        // onHandleIntent is called directly, so the scan finishes on the test thread before the
        // assertion.
        service.onHandleIntent(started);
        assertEquals(audio, ShadowMediaScannerConnection.getSavedPaths());
    }
}
