/*
 * Shows a full-screen black pager over picture URLs or paths taken from the intent. initView makes
 * the pager the whole content view, and initData attaches an adapter that creates one ImageView
 * per page and loads it with Glide. A tap on any picture closes the screen. The "photos" extra
 * must be present, since getCount reads its size directly.
 */
package com.yc.basis.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.List;

/**
 * Pages through the pictures in the "photos" extra, starting at "position".
 */
public class PhotoLookActivity extends BasisBaseActivity {

    ViewPagerFixed pager;

    @Override
    protected void initView() {
        pager = new ViewPagerFixed(this);
        // Opaque black behind the pictures.
        pager.setBackgroundColor(0xFF000000);
        setContentView(pager);
    }

    @Override
    protected void initData() {
        List<String> photos = getIntent().getStringArrayListExtra("photos");
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its ImageView, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // fitCenter scales the whole picture into the page without cropping.
                Glide.with(image.getContext()).load(photos.get(position)).fitCenter().into(image);
                // The activity itself is the click listener for every page.
                image.setOnClickListener(PhotoLookActivity.this);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view here keeps only the pages the pager still holds attached.
                container.removeView((View) object);
            }
        });
        // false jumps without animation; position defaults to 0, and ViewPager clamps a position
        // past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @Override
    public void baseClick(View v) {
        finish();
    }
}
