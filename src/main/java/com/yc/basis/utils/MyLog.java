/*
 * Log wrappers that put every message under the single tag "basis" at info or error level.
 */
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {

    private static final String TAG = "basis";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
