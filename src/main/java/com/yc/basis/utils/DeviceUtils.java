/*
 * Screen size in pixels from the application's display metrics, read on each call rather than
 * cached.
 */
package com.yc.basis.utils;

import com.yc.basis.base.BasisApplication;

public class DeviceUtils {

    public static int getScreenWidth() {
        return BasisApplication.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BasisApplication.context.getResources().getDisplayMetrics().heightPixels;
    }
}
