/*
 * A ViewPager that can be built in code or from XML, plus a listener base whose scroll callbacks
 * do nothing.
 */
package com.yc.basis.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A page listener that only has to say what happens when a page is selected.
     */
    public abstract static class pageChangeListener implements OnPageChangeListener {
        /**
         * Left empty so that subclasses only implement onPageSelected, the one callback still
         * abstract.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
