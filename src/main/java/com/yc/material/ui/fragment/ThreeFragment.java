/*
 * Shows 15 fixed text categories as a horizontal, centring tab list over a pager with one
 * ThreePageFragment per category, each given its category id. The highlighted tab is
 * typeAdapter.index. Tab taps and swipes both update it and scroll the tab list to the chosen
 * position, and a tap also moves the pager. The tabs are built in initView, while the pages, the
 * pager adapter and the listeners are set up in initData.
 */
package com.yc.material.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.widget.CenterLayoutManager;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.material.R;
import com.yc.material.adapter.OneTypeAdapter;
import com.yc.material.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends BaseFragment {

    private RecyclerView type;
    private OneTypeAdapter typeAdapter;
    private List<TypeEntity> types = new ArrayList<>();
    private CenterLayoutManager centerLayoutManager;
    private ViewPagerFixed pager;

    /**
     * Protected, so subclasses can read or replace the page list and its adapter; page order must
     * match types.
     */
    protected List<BaseFragment> mData = new ArrayList<>();
    protected FragmentPagerAdapter adapter;


    @Override
    protected int setLayout() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_three_title));

        type = findViewById(R.id.rlv_three_type);
        type.setLayoutManager(centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Position in this list is both the tab index and the page index. The second value is the
        // id passed to that page, e.g. position 0 "爱情" gives id "16".
        types.add(new TypeEntity("爱情","16"));
        types.add(new TypeEntity("毒汤","17"));
        types.add(new TypeEntity("节日祝福","18"));
        types.add(new TypeEntity("亲情","19"));
        types.add(new TypeEntity("文艺","20"));
        types.add(new TypeEntity("人生","21"));
        types.add(new TypeEntity("英文","22"));
        types.add(new TypeEntity("伤感","23"));
        types.add(new TypeEntity("友情","24"));
        types.add(new TypeEntity("励志","25"));
        types.add(new TypeEntity("诗歌","26"));
        types.add(new TypeEntity("名言","27"));
        types.add(new TypeEntity("台词歌词","28"));
        types.add(new TypeEntity("唯美","29"));
        types.add(new TypeEntity("其他","30"));

        typeAdapter = new OneTypeAdapter(getContext(),types);
        type.setAdapter(typeAdapter);

    }

    @Override
    protected void initData() {
        // Pages are created from types, which initView fills, so there is exactly one page per tab
        // in the same order.
        for (int i = 0; i < types.size(); i++){
            ThreePageFragment fragment = new ThreePageFragment();
            fragment.setId(types.get(i).id);
            mData.add(fragment);
        }

        pager = findViewById(R.id.vp_three);

        typeAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            // A tap on the highlighted tab is ignored. Otherwise the tab list scrolls, the
            // highlight moves, and then the pager follows.
            if (typeAdapter.index != position){
                centerLayoutManager.smoothScrollToPosition(type,new RecyclerView.State(),position);
                typeAdapter.index = position;
                typeAdapter.notifyDataSetChanged();

                pager.setCurrentItem(position);
            }
        });

        adapter = new FragmentPagerAdapter(getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }
            @Override
            public int getCount() {
                return mData.size();
            }
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        };

        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // A swipe only needs the tab list updated, since the pager already shows this
                // page.
                centerLayoutManager.smoothScrollToPosition(type,new RecyclerView.State(),position);
                typeAdapter.index = position;
                typeAdapter.notifyDataSetChanged();
            }
        });

        // The adapter is attached last, after the listener and mData are in place, so getCount
        // sees all 15 pages.
        pager.setAdapter(adapter);
    }

    @Override
    public void baseClick(View v) {

    }
}
