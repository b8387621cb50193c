/*
 * Shows a sound library split into 18 fixed categories. A horizontal, centring tab list sits on
 * top, and below it a pager holds one OnePageFragment per category, each given that category's id.
 * The tab list and the pager are kept in step both ways through adapter.index, the highlighted
 * tab. A swipe moves the highlight and scrolls the tab into view; a tab tap does the same and then
 * moves the pager.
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

public class OneFragment extends BaseFragment {

    private RecyclerView rlv;
    private OneTypeAdapter adapter;
    private CenterLayoutManager manager;
    private ViewPagerFixed pager;

    private List<TypeEntity> mData = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));


        rlv = findViewById(R.id.rlv_one_type);

        manager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        rlv.setLayoutManager(manager);

        adapter = new OneTypeAdapter(getContext(),mData);
        rlv.setAdapter(adapter);

        // List position is both the tab position and the pager page. The second value is the id
        // that OnePageFragment sends with its requests, e.g. position 3 "开关" loads category "123".
        mData.add(new TypeEntity("日常生活1","120"));
        mData.add(new TypeEntity("日常生活2","121"));
        mData.add(new TypeEntity("饭菜·吃饭·厨房","122"));
        mData.add(new TypeEntity("开关","123"));
        mData.add(new TypeEntity("自然地·季节","124"));
        mData.add(new TypeEntity("人·动物·脚步声","125"));
        mData.add(new TypeEntity("活动","126"));
        mData.add(new TypeEntity("学校·体育","127"));
        mData.add(new TypeEntity("乐器","128"));
        mData.add(new TypeEntity("幻想·SF","130"));
        mData.add(new TypeEntity("打击·剑","131"));
        mData.add(new TypeEntity("兵器·爆炸","132"));
        mData.add(new TypeEntity("恐怖","133"));
        mData.add(new TypeEntity("龙·魔兽·怪物","134"));
        mData.add(new TypeEntity("街的声音1(日常)","135"));
        mData.add(new TypeEntity("街的声音2(噪音)","136"));
        mData.add(new TypeEntity("交通工具","137"));
        mData.add(new TypeEntity("噪音·空調","138"));


        // One page per category, created here in initView so fragments is full before the pager
        // adapter below reads its size.
        for (int i = 0; i < mData.size(); i++){
            OnePageFragment fragment = new OnePageFragment();
            fragment.setId(mData.get(i).id);
            fragments.add(fragment);
        }

        pager = findViewById(R.id.vp_one);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen, so a page's
        // onResume, and with it its first load, runs when that page becomes current.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });

        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe changes only the highlight and the tab scroll, since the pager is
                // already on this page.
                adapter.index = position;
                adapter.notifyDataSetChanged();
                manager.smoothScrollToPosition(rlv,new RecyclerView.State(),position);
            }
        });

    }

    @Override
    protected void initData() {

        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Tapping the tab already highlighted does nothing. Otherwise the highlight and scroll
            // are updated first, then the pager is moved to the same index.
            if (adapter.index != position){
                adapter.index = position;
                adapter.notifyDataSetChanged();
                manager.smoothScrollToPosition(rlv,new RecyclerView.State(),position);
                pager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void baseClick(View v) {

    }


}
