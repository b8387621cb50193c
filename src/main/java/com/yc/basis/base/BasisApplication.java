/*
 * Stores itself in a static field at start-up, so the library's helpers can start activities and
 * reach resources without a caller's context.
 */
package com.yc.basis.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the base library's static helpers.
 */
public class BasisApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
