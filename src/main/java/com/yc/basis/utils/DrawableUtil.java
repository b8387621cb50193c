/*
 * Loads drawables from the application's resources and places them on TextViews at their intrinsic
 * size; each setter replaces all four compound drawables at once.
 */
package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.base.BasisApplication;

/**
 * Sets one compound drawable of a TextView and clears the other three.
 */
public class DrawableUtil {

    public static Drawable getDrawable(int id) {
        // The null theme means theme attributes inside the drawable are not resolved.
        return BasisApplication.context.getResources().getDrawable(id, null);
    }

    public static void drawableLeft(TextView view, int id) {
        view.setCompoundDrawablesWithIntrinsicBounds(getDrawable(id), null, null, null);
    }

    public static void drawableTop(TextView view, int id) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(id), null, null);
    }

    public static void drawableBottom(TextView view, int id) {
        // The id form loads and delegates, so callers that already hold a Drawable use the other
        // form.
        drawableBottom(view, getDrawable(id));
    }

    public static void drawableBottom(TextView view, Drawable drawable) {
        // A null drawable clears the bottom one as well as the others.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
    }
}
