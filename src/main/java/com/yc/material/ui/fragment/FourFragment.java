/*
 * Hosts the saved-files screen: a pager of the audio, photo and (when included) video pages, three
 * tabs above it, and a header with a select/delete button and a cancel button. selectIndex records
 * which page is shown and decides which child receives setDelete or setCancel, so tab taps, swipes
 * and header taps all route through it. Each child gets a back reference in initView and calls
 * setSelect(boolean) on resume, which keeps the header in step with that child's own mode. The
 * header label text serves as the mode flag read in baseClick.
 */
package com.yc.material.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.BuildConfigUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.material.R;

import java.util.ArrayList;
import java.util.List;

public class FourFragment extends BaseFragment {

    private TextView cancel;
    private TextView select;
    private TextView yx;
    private TextView sp;
    private TextView tp;

    private ViewPagerFixed pager;
    /**
     * Pager order is audio, photo, video; selectIndex and the tab highlight in setSelect() rely on
     * these indices.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private int selectIndex = 0;


    private AudioFragment audioFragment;
    private PhotoFragment photoFragment;
    private VideoFragment videoFragment;


    @Override
    protected int setLayout() {
        return R.layout.fragment_four;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.fl_four_title));

        cancel = findViewById(R.id.tv_four_cancel);
        select = findViewById(R.id.tv_four_select);

        yx = findViewById(R.id.tv_four_yx);
        sp = findViewById(R.id.tv_four_sp);
        tp = findViewById(R.id.tv_four_tp);

        audioFragment = new AudioFragment();
        audioFragment.setFourFragment(this);

        photoFragment = new PhotoFragment();
        photoFragment.setFourFragment(this);

        videoFragment = new VideoFragment();
        videoFragment.setFourFragment(this);

        fragments.add(audioFragment);

        fragments.add(photoFragment);
        // When BuildConfigUtils.isTime() is true the video page is never added and its tab is
        // hidden, which leaves two pages at indices 0 and 1.
        if (!BuildConfigUtils.isTime()) fragments.add(videoFragment);
        else sp.setVisibility(View.GONE);

        pager = findViewById(R.id.vp_four);
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
                // POSITION_NONE makes the pager treat every page as removed whenever the adapter
                // is notified, so pages are rebuilt from fragments rather than kept by position.
                return POSITION_NONE;
            }
        });
        // A swipe moves selectIndex and the highlight too, so the actions go to the page shown.
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndex = position;
                setSelect();
            }
        });
    }

    @Override
    protected void initData() {
        cancel.setOnClickListener(this);
        select.setOnClickListener(this);
        yx.setOnClickListener(this);
        sp.setOnClickListener(this);
        tp.setOnClickListener(this);

        // Starts in the non-selecting state: cancel is hidden and the button reads 选择.
        setSelect(false);
    }

    /**
     * tp is the photo tab (index 1) and sp is the video tab (index 2), which follows the pager
     * order rather than the field order.
     */
    private void setSelect(){
        if (selectIndex == 0){
            setY(yx);
            setN(sp);
            setN(tp);
        }else if (selectIndex == 1){
            setN(yx);
            setN(sp);
            setY(tp);
        }else if (selectIndex == 2){
            setN(yx);
            setY(sp);
            setN(tp);
        }
    }

    /**
     * setY and setN are the two tab styles; setSelect() applies setY to exactly one tab and setN
     * to the other two.
     */
    private void setY(TextView view){
        view.setTextColor(getResources().getColor(R.color.main_color));
        view.setTextSize(18f);
        DrawableUtil.drawableBottom(view,R.drawable.line_main);
        DataUtils.textMedium(view,1f);
    }

    private void setN(TextView view){
        view.setTextColor(getResources().getColor(R.color.color_999999));
        view.setTextSize(13f);
        DrawableUtil.drawableBottom(view,null);
        DataUtils.textMedium(view,0f);
    }

    /**
     * Only changes the header; the child page's own mode is changed separately through setDelete
     * or setCancel.
     */
    public void setSelect(boolean isSelect) {
        if (isSelect) {
            cancel.setVisibility(View.VISIBLE);
            select.setText("删除");
        } else {
            cancel.setVisibility(View.GONE);
            select.setText("选择");
        }
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()){
            case R.id.tv_four_cancel:
                setSelect(false);
                // Any selectIndex other than 0 or 1 goes to videoFragment.
                if (selectIndex == 0) audioFragment.setCancel();
                else if (selectIndex == 1) photoFragment.setCancel();
                else videoFragment.setCancel();
                break;
            case R.id.tv_four_select:
                // The button label is the mode. 选择 means no page is in tick mode, so a tap enters
                // it with setDelete(false). Any other label means a tap confirms: it deletes the
                // ticked files with setDelete(true) and resets the header.
                if ("选择".equals(select.getText().toString())){
                    setSelect(true);
                    if (selectIndex == 0) audioFragment.setDelete(false);
                    else if (selectIndex == 1) photoFragment.setDelete(false);
                    else videoFragment.setDelete(false);

                }else {
                    setSelect(false);
                    if (selectIndex == 0) audioFragment.setDelete(true);
                    else if (selectIndex == 1) photoFragment.setDelete(true);
                    else videoFragment.setDelete(true);
                }
                break;
            case R.id.tv_four_yx:
                // Each tab tap is ignored when its page is already shown; otherwise the highlight
                // is updated before the pager moves.
                if (selectIndex != 0){
                    selectIndex = 0;
                    setSelect();
                    pager.setCurrentItem(0);
                }
                break;
            case R.id.tv_four_tp:
                if (selectIndex != 1){
                    selectIndex = 1;
                    setSelect();
                    pager.setCurrentItem(1);
                }
                break;
            case R.id.tv_four_sp:
                if (selectIndex != 2){
                    selectIndex = 2;
                    setSelect();
                    pager.setCurrentItem(2);
                }
                break;
        }
    }
}
