/*
 * Starts activities from the application context, so every intent gets FLAG_ACTIVITY_NEW_TASK. The
 * agreement pages open as a view intent on the server's address after url applies any host
 * override.
 */
package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.base.BasisApplication;
import com.yc.basis.ui.PhotoLookActivity;

import java.util.ArrayList;

/**
 * Opens the server's agreement pages and the photo viewer.
 */
public class BasisInfo {

    public static void startXY() {
        open(OkhttpManager.HOST + "/xy.html");
    }

    public static void startZC() {
        open(OkhttpManager.HOST + "/zc.html");
    }

    private static void open(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(OkhttpManager.url(url))));
    }

    public static void startPhotoLook(ArrayList<String> photos, int position) {
        // Sends the list and the start index under the extra keys photos and position.
        start(new Intent(BasisApplication.context, PhotoLookActivity.class)
                .putStringArrayListExtra("photos", photos).putExtra("position", position));
    }

    private static void start(Intent intent) {
        BasisApplication.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
