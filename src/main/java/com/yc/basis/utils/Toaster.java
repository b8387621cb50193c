/*
 * Short toasts from the application context, so callers need no activity.
 */
package com.yc.basis.utils;

import android.widget.Toast;

import com.yc.basis.base.BasisApplication;

public class Toaster {

    public static void toast(String text) {
        Toast.makeText(BasisApplication.context, text, Toast.LENGTH_SHORT).show();
    }
}
