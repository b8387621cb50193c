/*
 * Builds a horizontal strip of twelve fixed categories above a pager that holds one
 * TwoPageFragment per category, and keeps the strip and the pager in step. initView fills mData
 * with name and id pairs, creates a page for each entry with that id, and binds the pager. A page
 * change sets adapter.index and scrolls the strip to that tab. A tap on a different tab in
 * initData does the same and also moves the pager. Because mData and fragments are filled in the
 * same order, tab i always maps to page i.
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

public class TwoFragment extends BaseFragment {
    private RecyclerView rlv;
    private OneTypeAdapter adapter;
    private List<TypeEntity> mData = new ArrayList<>();
    private ViewPagerFixed pager;
    private CenterLayoutManager manager;
    /**
     * Index-aligned with mData: fragments.get(i) loads the category of mData.get(i).
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    public void baseClick(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_two_title));
        rlv = findViewById(R.id.rlv_two_type);
        // The strip's smoothScrollToPosition calls go through this manager to bring the selected
        // tab into view.
        manager = new CenterLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        rlv.setLayoutManager(manager);
        adapter = new OneTypeAdapter(getContext(),mData);
        rlv.setAdapter(adapter);

        // The second argument is the category id that the matching TwoPageFragment sends with its
        // request.
        mData.add(new TypeEntity("高清壁纸","98"));
        mData.add(new TypeEntity("4K高清","87"));
        mData.add(new TypeEntity("最火高清","92"));
        mData.add(new TypeEntity("热门","89"));
        mData.add(new TypeEntity("搞笑素材","90"));
        mData.add(new TypeEntity("倒计时","88"));
        mData.add(new TypeEntity("文字特效","91"));
        mData.add(new TypeEntity("片头片尾","93"));
        mData.add(new TypeEntity("经典转场","94"));
        mData.add(new TypeEntity("绿幕特效","95"));
        mData.add(new TypeEntity("豪车跑车","96"));
        mData.add(new TypeEntity("音乐提取","97"));
        // Runs after all twelve entries are added, so there is exactly one page per tab.
        for (int i = 0; i < mData.size(); i++) {
            TwoPageFragment two = new TwoPageFragment();
            two.setId(mData.get(i).id);
            fragments.add(two);
        }

        pager = findViewById(R.id.vp_two);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, so
        // each TwoPageFragment's load in onResume starts when its page is shown.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for this index rather than creating a new one.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes every page count as changed when the pager adapter is
                // notified.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.index = position;
                adapter.notifyDataSetChanged();
                // A fresh RecyclerView.State is passed because none is at hand outside a layout
                // pass.
                manager.smoothScrollToPosition(rlv,new RecyclerView.State(),position);
            }
        });
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((itemView, position) -> {
            // A tap on the tab that is already selected does nothing; any other tab updates the
            // highlight, the strip and the pager together.
            if(adapter.index != position){
                adapter.index = position;
                adapter.notifyDataSetChanged();
                manager.smoothScrollToPosition(rlv,new RecyclerView.State(),position);
                pager.setCurrentItem(position);
            }
        });
    }
}
