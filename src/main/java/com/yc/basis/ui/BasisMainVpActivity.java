/*
 * initData wires the pager to mData through a FragmentPagerAdapter, keeps every page alive and
 * links tabs and pages both ways. Tapping tab i jumps to page i, and a page change recolours the
 * tabs through select. mData, textViews and both drawable lists must be filled in initView, index
 * for index, before initData runs.
 */
package com.yc.basis.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: subclasses fill pager, mData, textViews and the tab icons and colours in
 * initView; tab i shows page i and is drawn selected while the others are not.
 */
public abstract class BasisMainVpActivity extends BasisBaseActivity {

    protected ViewPagerFixed pager;
    protected List<BaseFragment> mData = new ArrayList<>();
    protected List<View> textViews = new ArrayList<>();
    protected List<Drawable> drawablesY = new ArrayList<>();
    protected List<Drawable> drawablesN = new ArrayList<>();
    protected int colorY;
    protected int colorN;

    @Override
    protected void initData() {
        // A limit equal to the page count keeps every fragment's view, so switching tabs does not
        // rebuild a page.
        pager.setOffscreenPageLimit(mData.size());
        // Only the current page is resumed; the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        for (int i = 0; i < textViews.size(); i++) {
            int position = i;
            // false switches pages without the scroll animation; position is a per-tab copy of i
            // for the lambda.
            textViews.get(i).setOnClickListener(v -> pager.setCurrentItem(position, false));
        }
        // The pager starts on page 0 without a selection callback, so the first tab is marked
        // here.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            // Each entry of textViews must be a TextView, and drawablesY and drawablesN need an
            // entry for every tab index, or this throws.
            TextView tab = (TextView) textViews.get(i);
            tab.setTextColor(i == position ? colorY : colorN);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, (i == position ? drawablesY : drawablesN).get(i), null, null);
        }
    }
}
