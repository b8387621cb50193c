/*
 * Drives a VIP purchase screen: initData wires the two pay rows to pay(), then fetches the plan
 * list and the enabled pay types as two separate requests. The plan reply fills mData and selects
 * plan 0 through setIndex, which relabels both pay rows with that plan's prices. A tap on a pay
 * row sends the selected plan's id and the type code ("wx" or "zfb") to HttpVip.order, and
 * typeListener receives the reply; without a token, login() runs instead. The subclass must assign
 * the views, adapter and typeListener before initData runs, and the EventBus registration made
 * there is undone in onDestroy.
 */
package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayTypeEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The VIP centre: subclasses set the views, adapter and typeListener in initView; this loads the
 * plans and pay types and orders the selected plan with the tapped pay type.
 */
public abstract class BasisVipActivity extends BasisBaseActivity {

    protected HttpVip.PayTypeListener typeListener;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    /**
     * Position of the selected plan in mData; it can point past the end until the list arrives,
     * which is why setIndex and pay both check it.
     */
    protected int index;
    /**
     * Starts as an empty entity so code reading it before the pay-type reply has an object; the
     * reply replaces it whole.
     */
    protected PayTypeEntity payType = new PayTypeEntity();
    protected TextView wxZf;
    protected TextView zfbZf;
    protected View wxZfLayout;
    protected View zfbZfLayout;

    protected abstract void login();

    @Override
    protected void initData() {
        // EventBus throws on registration when the subscriber class has no @Subscribe method, so a
        // subclass must declare one.
        EventBus.getDefault().register(this);
        wxZfLayout.setOnClickListener(v -> pay("wx"));
        zfbZfLayout.setOnClickListener(v -> pay("zfb"));
        HttpVip.vipList(new BaseHttpListener() {
            @Override
            public void success(Object t) {
                // Clearing first means a repeated load replaces the plans rather than appending to
                // them.
                mData.clear();
                mData.addAll((Collection<VipEntity>) t);
                // Selecting plan 0 refreshes the adapter and sets the prices; on an empty list it
                // only refreshes, because setIndex stops at its size check.
                setIndex(0);
            }

            @Override
            public void error(String error) {
            }
        });
        HttpVip.payType(new BaseHttpListener() {
            @Override
            public void success(Object t) {
                payType = (PayTypeEntity) t;
                // Each pay row is shown only when the server enables that type; a disabled one is
                // removed from the layout, not just hidden.
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                // Redraws the plan rows once the pay types are known.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
        // Guards an empty or short list: index 0 with no plans yet leaves the pay-row labels as
        // they were.
        if (index >= mData.size()) return;
        // A price is shown after the currency sign, e.g. wxMoney 30 gives "微信支付 ¥30".
        wxZf.setText("微信支付 " + DataUtils.getYuan() + mData.get(index).wxMoney);
        zfbZf.setText("支付宝支付 " + DataUtils.getYuan() + mData.get(index).zfbMoney);
    }

    private void pay(String type) {
        // Without a token the subclass's login flow runs and no order is placed.
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        if (index >= mData.size()) return;
        // Nothing here hides the loading layout again; that is left to typeListener's handling of
        // the order reply.
        showLoadLayout();
        HttpVip.order(mData.get(index).id, type, typeListener);
    }

    /**
     * Shows the user's VIP state: not logged in, not VIP, VIP for ever or VIP until a date.
     */
    public void setTimeText(User user, TextView view) {
        // The checks run in order, so a logged-out user never sees VIP text; time 1000 or less
        // means no expiry, as in SPUtils.isVip, and a larger value is formatted as a date from
        // milliseconds.
        if (user == null || !SPUtils.isLogin()) view.setText("未登录");
        else if (!SPUtils.isVip()) view.setText("未开通会员");
        else if (user.time <= 1000) view.setText("永久会员");
        else view.setText("到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
    }
}
