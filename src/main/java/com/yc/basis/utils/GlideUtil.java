/*
 * Glide presets for rounded thumbnails and circular avatars.
 */
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.yc.basis.R;

public class GlideUtil {

    /**
     * Centre-cropped picture with corners rounded by radius dp.
     */
    public static void filletPhoto(String path, ImageView view, int radius) {
        // radius is in dp: 8 dp at density 2.75 gives 22 px.
        int px = (int) (radius * view.getResources().getDisplayMetrics().density);
        // RoundedCorners rejects a radius of 0 or less, so it is raised to 1; CenterCrop runs
        // first, so the corners round the cropped image.
        Glide.with(view.getContext()).load(path).transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1))).into(view);
    }

    /**
     * Round avatar. The placeholder is handed over as a drawable: from a resource id Glide would
     * load it through AppCompat, which this app does not have.
     */
    public static void userPhoto(String url, ImageView view) {
        // circleCrop applies to the loaded image only; the placeholder is drawn as it is.
        Glide.with(view.getContext()).load(url).placeholder(DrawableUtil.getDrawable(R.drawable.user_default)).circleCrop().into(view);
    }
}
