/*
 * Sets a view's top padding to the system status bar height and keeps its other paddings; if that
 * dimension is not found, the top padding becomes 0.
 */
package com.yc.basis.satusbar;

import android.view.View;

/**
 * Screens draw under the status bar; this moves a top view's content below it.
 */
public class StatusBarUtil {

    public static void setStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
