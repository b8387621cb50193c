/*
 * Turns the path into a content URI through the app's FileProvider, guesses the MIME type from the
 * extension and opens a chooser from the application context.
 */
package com.yc.basis.share;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.yc.basis.base.BasisApplication;

import java.io.File;

/**
 * Hands a file of the app's to the system share sheet.
 */
public class SystemShareUtils {

    public static void shareFile(String path) {
        File file = new File(path);
        // The authority is the package name plus .fileprovider, so the manifest must declare a
        // provider with that authority whose paths cover the file.
        Uri uri = FileProvider.getUriForFile(BasisApplication.context, BasisApplication.context.getPackageName() + ".fileprovider", file);
        // With no dot, the whole path is taken as the extension; an unknown type falls back to any
        // type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1));
        Intent send = new Intent(Intent.ACTION_SEND).setType(type == null ? "*/*" : type)
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        BasisApplication.context.startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
