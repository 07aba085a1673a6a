/*
 * Builds addresses and file paths for media shared over the local network. The server URL combines
 * the local IP address with the Jetty resource server's port. Audio files map to
 * basePath/audio/<id><extension> and album art to basePath/image/<albumId>.jpg. It also has
 * helpers to strip a file name's extension and to format seconds as HH:MM:SS.
 */
package com.syrerio.protocol.dlna.control;

import com.syrerio.model.media.MediaModel;
import com.syrerio.protocol.dlna.resource.JettyResourceServer;
import com.syrerio.utils.MessageUtils;

import java.io.File;

public class MediaUtils {

    public static String getServerUrl() {
        return "http://" + MessageUtils.getLocalIpAddress(true)  + ":" + JettyResourceServer.getPort();
    }

    public static String getAudioPath(String basePath, MediaModel mediaModel) {
        // The extension keeps its dot, so a path ending "song.mp3" with id 42 yields "42.mp3"; a
        // path with no dot gives lastIndexOf -1 and substring throws.
        String fileExtension = mediaModel.getPath().substring(mediaModel.getPath().lastIndexOf("."));

        String audioFileName = mediaModel.getId() + fileExtension;
        return basePath + File.separator +
                "audio" + File.separator +
                audioFileName;
    }

    public static String getAlbumImagePath(String basePath, MediaModel mediaModel) {
        // Every album image is named with a .jpg extension whatever the source format.
        String imageName = mediaModel.getAlbumId() + ".jpg";
        return basePath + File.separator +
                "image" + File.separator +
                imageName;
    }

    /**
     * Returns null for null or empty input; "/music/song.mp3" gives "song". A name without a dot
     * makes substring(0, -1) throw.
     */
    public static String getFileNameWithoutExtension(String filePath) {
        String fileNameWithoutExtension = null;
        if (filePath != null && filePath.length() > 0) {
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
        }

        return fileNameWithoutExtension;
    }

    // Formats a duration in seconds as HH:MM:SS
    public static String formatDuration(long duration) {
        // Example: 3725 seconds gives 1 hour, remainder 125, 2 minutes, 5 seconds, so "01:02:05";
        // hours of 100 or more print in full.
        long hours = duration / 3600;
        duration = duration % 3600;
        long minutes = duration / 60;
        long seconds = duration % 60;

        String formattedStr = (hours < 10 ? "0" : "") + hours;
        formattedStr += ":";
        return formattedStr += (minutes < 10 ? "0" : "") + minutes + ":" +
                (seconds < 10 ? "0" : "") + seconds;
    }

}
