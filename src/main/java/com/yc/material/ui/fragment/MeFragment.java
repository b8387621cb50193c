/*
 * Fills the inherited profile screen from stored session data. With no saved token it shows a
 * default avatar and a login prompt; otherwise it shows the stored user's photo, name and a logout
 * label. It also sets the member-centre line and switch. It opens the login dialog or VipActivity
 * when the base class calls login or startVipActivity.
 */
package com.yc.material.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.material.R;
import com.yc.material.dialog.LoginDialog;
import com.yc.material.ui.VipActivity;

public class MeFragment extends MeBasisFragment {

    @Override
    protected void setUser() {
        vivo();
        setBjBg(R.drawable.wd_bj,160);

        userName.setTextColor(getResources().getColor(R.color.color_FFFFFF));

        findViewById(R.id.view_line_me).setVisibility(View.GONE);
        findViewById(R.id.tv_me_gg).setVisibility(View.GONE);

        if (DataUtils.isEmpty(SPUtils.getToken())){
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        }else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo,userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        if (SPUtils.isVip()){
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // A stored time above 1000 adds a yyyy-MM-dd expiry date; 0 or any smaller value
            // leaves only the plain label.
            if (time > 1000) {
                vip.setText("会员中心   到期时间:" + DataUtils.timeToData(time,"yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }
        }else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
    }

    @Override
    protected void login() {
        // Shows the dialog only when not logged in; when already logged in this does nothing.
        if (!SPUtils.isLogin()){
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
