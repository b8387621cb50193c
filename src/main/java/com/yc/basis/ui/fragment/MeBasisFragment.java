/*
 * Base for the profile screen. initView looks up the header views in basis_fragment_me, initData
 * routes their taps to baseClick, and onResume asks the subclass to redraw the user and the VIP
 * row, so changes made on other screens show on return. The login button logs out in place when a
 * token exists and otherwise defers to the subclass's login(). The switch icon toggles the stored
 * ad flag for VIP users and sends everyone else to the VIP screen.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.SPUtils;

/**
 * The 我的 page: the user's header, a login/logout button, the VIP centre row with the ad switch.
 * Subclasses draw the user and the VIP row; it redraws whenever it is shown.
 */
public abstract class MeBasisFragment extends BaseFragment {

    protected TextView userName;
    protected ImageView userPhoto;
    protected TextView login;
    protected TextView vip;
    protected ImageView vipKg;
    /**
     * Header background view; only setBjBg touches it.
     */
    private View header;

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();

    @Override
    protected int setLayout() {
        return R.layout.basis_fragment_me;
    }

    @Override
    protected void initView() {
        header = findViewById(R.id.iv_me_bj);
        userName = findViewById(R.id.tv_me_name);
        userPhoto = findViewById(R.id.iv_me_photo);
        login = findViewById(R.id.tv_me_login);
        vip = findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.iv_me_kg);
    }

    @Override
    protected void initData() {
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
        // Runs on every return to the page, so logging in or buying elsewhere shows up without
        // callbacks.
        setVipText();
    }

    /**
     * Lays the header's content below the status bar.
     */
    protected void vivo() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.ll_me_user));
    }

    protected void setBjBg(int drawable, int heightDp) {
        header.setBackgroundResource(drawable);
        // heightDp is converted with the screen density, e.g. 200 dp at density 3 gives 600 px.
        header.getLayoutParams().height = (int) (heightDp * getResources().getDisplayMetrics().density);
        // The params were changed in place, so a new layout pass is needed for the height to take
        // effect.
        header.requestLayout();
    }

    @Override
    public void baseClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_me_login) {
            if (SPUtils.isLogin()) {
                // An empty token and no user is the logged-out state: isLogin turns false and
                // getUser returns null.
                SPUtils.setLogin("", null);
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (id == R.id.tv_me_vip) {
            startVipActivity();
        } else if (id == R.id.iv_me_kg) {
            // Only VIP users can flip the ad flag.
            if (SPUtils.isVip()) SPUtils.setAd(!SPUtils.getAd());
            else startVipActivity();
            // Redraws the row at once for the toggle; when the VIP screen was opened instead,
            // onResume redraws again on return.
            setVipText();
        }
    }
}
