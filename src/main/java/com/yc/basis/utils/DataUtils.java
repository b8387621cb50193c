/*
 * Small shared helpers: JSON reads with defaults, empty checks, clipboard copy, the currency sign,
 * a stroke-based text weight and millisecond-to-date formatting.
 */
package com.yc.basis.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.yc.basis.base.BasisApplication;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    public static int getInt(JSONObject object, String key) {
        // optInt gives 0 for a missing key or a value that is not a number.
        return object.optInt(key);
    }

    /**
     * A missing key or a JSON null gives "".
     */
    public static String getString(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    public static boolean isEmpty(String value) {
        // Both null and "" count as empty; a string of spaces does not.
        return value == null || value.length() == 0;
    }

    public static void copy(String text) {
        // Uses the application context, so no activity is needed.
        ClipboardManager manager = (ClipboardManager) BasisApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getYuan() {
        // Put in front of prices, e.g. getYuan() + 30 shows ¥30.
        return "¥";
    }

    /**
     * Thickens the text by stroking it with the given width; 0 gives plain text.
     */
    public static void textMedium(TextView view, float width) {
        Paint paint = view.getPaint();
        // With a stroke the glyph outlines are drawn in the text colour on top of the fill, which
        // widens each stroke of the text.
        paint.setStyle(width > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(width);
        // Paint changes are not noticed by the view, so it is redrawn by hand.
        view.invalidate();
    }

    public static String timeToData(long time, String pattern) {
        // time is milliseconds since the epoch; a new formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
