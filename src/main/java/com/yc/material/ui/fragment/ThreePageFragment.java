/*
 * Shows a vertical list of DataEntity items loaded page by page for the category id, and blocks
 * scrolling past the third row until the user is logged in and, outside the Huawei build, a VIP.
 * initView binds the adapter to mData. initData builds the login and VIP dialogs and adds the
 * scroll gate. onResume starts the first load when mData is empty, and getData sends id and
 * pageIndex to HttpData.wenanList. onSuccess and onFailure update mData and the empty-state view.
 */
package com.yc.material.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseRefreshFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.BuildConfigUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.material.R;
import com.yc.material.adapter.ThreeAdapter;
import com.yc.material.dialog.LoginDialog;
import com.yc.material.entity.DataEntity;
import com.yc.material.http.HttpData;
import com.yc.material.ui.VipActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ThreePageFragment extends BaseRefreshFragment {
    private RecyclerView rlv;
    private ThreeAdapter adapter;
    /**
     * The adapter holds this same list, so results are written into it in place and then notified;
     * it is never replaced.
     */
    private List<DataEntity> mData = new ArrayList<>();
    LoginDialog loginDialog;
    CommonDialog dialog;
    private String id;
    @Override
    public void baseClick(View view) {

    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected int setLayout() {
        return R.layout.g_refreshlayout;
    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv_refresh);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ThreeAdapter(getContext(),mData);
        // Hands the adapter a reference to this fragment through its public field.
        adapter.fragment = this;
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        closeRefresh(false);
        loginDialog = new LoginDialog(getActivity());
        dialog = new CommonDialog(getActivity());
        dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
        dialog.setOk("开通VIP");
        // The VIP dialog's OK button opens VipActivity.
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                startActivity(new Intent(getContext(), VipActivity.class));
            }
        });
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling back up is never blocked.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 2 means the third row is on screen.
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Example: scrolling down until position 2 is the last visible row pulls a
                    // logged-out user back to row 2 with the login dialog. A logged-in non-VIP
                    // user outside the Huawei build gets pulled back with the VIP dialog instead.
                    if(lastVisiblePosition >=  2){
                        if(!SPUtils.isLogin()){
                            loginDialog.myShow();
                            rlv.smoothScrollToPosition(2);
                            // Login is checked before VIP, so a logged-out user never sees the VIP
                            // dialog; each return also skips super.onScrolled.
                            return;
                        }
                        if(!SPUtils.isVip() && !BuildConfigUtils.isHuaWei()) {
                            rlv.smoothScrollToPosition(2);
                            dialog.myShow();
                            return;
                        }
                    }

                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing is held, so coming back to the fragment keeps the pages already
        // fetched.
        if(mData.size() == 0){
            showLoadLayout();
            getData();
        }
    }

    @Override
    protected void getData() {
        // pageIndex and httpListener are inherited from BaseRefreshFragment; id must have been set
        // through setId before this runs.
        HttpData.wenanList(id,pageIndex,httpListener);
    }

    @Override
    protected void onSuccess(boolean isRefresh, Object data) {
        // A refresh replaces the list while a later page appends; data must be a Collection whose
        // items are DataEntity.
        if(isRefresh)mData.clear();
        mData.addAll((Collection<? extends DataEntity>) data);
        adapter.notifyDataSetChanged();
        isShowNoMessage(mData.size() == 0);
    }

    @Override
    protected void onFailure(String msg) {
        // On failure the loaded items stay, and the empty view shows only when nothing has been
        // loaded yet.
        isShowNoMessage(mData.size() == 0);
    }
}
