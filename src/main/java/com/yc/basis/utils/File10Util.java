/*
 * File locations: app-scoped folders by name, a file path within one, and copying a file into the
 * shared Pictures folder where the media scanner indexes it.
 */
package com.yc.basis.utils;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.yc.basis.base.BasisApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's own folders ("audio", "photo", "video") live in its external files dir.
 */
public class File10Util {

    public static String getFilePath(String dir) {
        // getExternalFilesDir creates the folder when it does not exist yet.
        return BasisApplication.context.getExternalFilesDir(dir).getAbsolutePath();
    }

    public static String getFilePath(String dir, String name) {
        // e.g. getFilePath("audio", "a.mp3") ends in /audio/a.mp3.
        return getFilePath(dir) + "/" + name;
    }

    /**
     * Copies the picture into the public Pictures folder and has the media scanner add it.
     */
    public static void savePhotoAlbum(String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Keeps the source file's name, so saving the same name twice overwrites the earlier copy.
        File file = new File(dir, new File(path).getName());
        try {
            // mkdirs does nothing when the folder already exists.
            dir.mkdirs();
            Files.copy(new File(path).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The scan makes gallery apps list the new file without waiting for a system-wide
            // rescan.
            MediaScannerConnection.scanFile(BasisApplication.context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            // Any failure, such as a missing permission or source file, is only logged; callers
            // get no result.
            MyLog.e("保存到相册失败 " + e);
        }
    }
}
