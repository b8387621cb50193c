/*
 * Shows membership plans in a grid and pays for the chosen one. It builds on BasisVipActivity,
 * whose inherited fields hold the plan list, selected index, payment options and adapter. The
 * typeListener set here routes a prepared order to WeChat Pay or Alipay. Membership time is shown
 * from the cached user, refreshed from the server, and redrawn when a login event arrives over
 * EventBus. When not logged in, a LoginDialog is shown instead.
 */
package com.yc.material.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.material.R;
import com.yc.material.dialog.LoginDialog;
import com.yc.material.pay.WeChatPay;
import com.yc.material.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {
    private GridView gv;
    private TextView vipName;
    private TextView time;
    private User user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // Each payment callback removes the loader after handing the order to WeChatPay or ZFBPay;
        // the error case removes it as well.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity entity) {
                WeChatPay.pay(VipActivity.this, entity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String entity) {
                ZFBPay.startAlipay(VipActivity.this, entity);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };
        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        gv = findViewById(R.id.gv_vip);
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity entity, int idx) {
                View ll_vip_item = holder.getView(R.id.ll_vip_item);
                TextView tv_vip_item_name = holder.getView(R.id.tv_vip_item_name);
                TextView tv_vip_item_zfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView tv_vip_item_wx = holder.getView(R.id.tv_vip_item_wx);
                ImageView iv_vip_tj = holder.getView(R.id.iv_vip_tj);
                // The cell at the inherited index is drawn selected; setIndex from the grid click
                // changes it.
                ll_vip_item.setSelected(idx == index);
                tv_vip_item_name.setText(entity.name);
                tv_vip_item_zfb.setText(DataUtils.getYuan() + entity.zfbMoney);
                tv_vip_item_wx.setText(DataUtils.getYuan() + entity.wxMoney);
                // Each price line is visible only when payType enables that payment method.
                tv_vip_item_wx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                tv_vip_item_zfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                // vipName is filled while cells are bound, and only when the cell whose id matches
                // the user's vipId is drawn.
                if (user != null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(entity.id)) {
                    vipName.setText(entity.name);
                }
                iv_vip_tj.setVisibility(View.GONE);
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> {
            setIndex(position);
        });

    }

    @Override
    protected void initData() {
        // The base initData runs before the login check.
        super.initData();
        //判断是否是登录的
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();
            // The cached user is shown first. After a successful refresh the user is re-read from
            // SPUtils; a failed refresh keeps the cached text.
            setTimeText(user, time);
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object t) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String error) {
                }
            });
        }
    }

    /**
     * Runs on the main thread. Flag "1" reloads the user; any other flag keeps the previous user.
     * The time text is redrawn in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity entity) {
        if ("1".equals(entity.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
    }

    @Override
    protected void login() {
        // Opens the same LoginDialog that initData shows when not logged in.
        new LoginDialog(this).myShow();
    }

    /**
     * Clicks are not handled in this screen.
     */
    @Override
    public void baseClick(View v) {
    }

}
