/*
 * Shows a two-column grid of VideoEntity items for one category id, loaded page by page through
 * HttpData.videoFootageList. onResume starts an automatic refresh while nothing is loaded.
 * onSuccess merges results into mData, which the adapter shares. Both onSuccess and onFailure
 * switch the empty view by list size. Taps on items after index 2 require login and then, outside
 * the Huawei build, VIP before DetailsActivity opens with the tapped item.
 */
package com.yc.material.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseRefreshFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.BuildConfigUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.material.R;
import com.yc.material.adapter.TwoAdapter;
import com.yc.material.dialog.LoginDialog;
import com.yc.material.entity.VideoEntity;
import com.yc.material.http.HttpData;
import com.yc.material.ui.DetailsActivity;
import com.yc.material.ui.VipActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TwoPageFragment extends BaseRefreshFragment {
    private RecyclerView rlv;
    private TwoAdapter adapter;
    private List<VideoEntity> mData = new ArrayList<>();
    /**
     * Must be set through setId before the first load, since getData sends it as is.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void baseClick(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.g_refreshlayout;
    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv_refresh);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),2));
        adapter = new TwoAdapter(getContext(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((itemview, position) -> {
                // Positions 0, 1 and 2 open for everyone. Example: in the two-column grid,
                // position 3 is the right cell of the second row and is the first gated item.
                if(position > 2){
                    if(!SPUtils.isLogin()){
                        LoginDialog.login(getActivity());
                        return;
                    }
                    if(!SPUtils.isVip() && !BuildConfigUtils.isHuaWei()){
                        // A new VIP dialog is built on each gated tap; its OK button opens
                        // VipActivity.
                        CommonDialog dialog = new CommonDialog(getActivity());
                        dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
                        dialog.setOk("开通VIP");
                        dialog.setBaseDialogListener(new BaseDialogListener() {
                            @Override
                            public void ok(Object o) {
                                startActivity(new Intent(getContext(), VipActivity.class));
                            }
                        });
                        dialog.myShow();
                        return;
                    }
                }
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                // putExtra accepts the item under the key "data", so VideoEntity is Serializable
                // or Parcelable.
                intent.putExtra("data",mData.get(position));
                startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mData.size() == 0){
            // Refreshes only while the list is empty, so returning to this page keeps what was
            // already loaded.
            autoRefresh();
        }
    }

    @Override
    protected void getData() {
        HttpData.videoFootageList(id,pageIndex,httpListener);
    }

    @Override
    protected void onSuccess(boolean isRefresh, Object data) {
        // A refresh replaces the list while a later page appends; data must be a Collection of
        // VideoEntity.
        if(isRefresh)mData.clear();
        mData.addAll((Collection<? extends VideoEntity>) data);
        adapter.notifyDataSetChanged();
        if(mData.size() == 0){
            showNoMessage();
        }else{
            removeNoMessage();
        }
    }

    @Override
    protected void onFailure(String msg) {
        // On failure the loaded items stay, and the empty view shows only if nothing has been
        // loaded.
        if(mData.size() == 0){
            showNoMessage();
        }else{
            removeNoMessage();
        }
    }


}
