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
        int px = (int) (radius * view.getResources().getDisplayMetrics().density);
        Glide.with(view.getContext()).load(path).transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1))).into(view);
    }

    public static void userPhoto(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).placeholder(R.drawable.user_default).circleCrop().into(view);
    }
}
