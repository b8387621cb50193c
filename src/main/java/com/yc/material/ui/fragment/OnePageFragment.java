/*
 * Shows one category's sound list, fetched page by page through HttpData.yinpingList with the
 * category id set by setId. The inherited refresh flow calls getData and then onSuccess or
 * onFailure. A refresh replaces the list, and any other load appends to it.
 */
package com.yc.material.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseRefreshFragment;
import com.yc.material.R;
import com.yc.material.adapter.OneAdapter;
import com.yc.material.entity.AudioEntity;
import com.yc.material.http.HttpData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OnePageFragment extends BaseRefreshFragment {

    private String id;

    private RecyclerView rlv;

    private OneAdapter adapter;

    private List<AudioEntity> mData = new ArrayList<>();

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

        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new OneAdapter(getContext(),this,mData);
        rlv.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the list is empty, so returning to the page keeps what was already
        // fetched.
        if (mData.size() == 0) autoRefresh();
    }

    @Override
    protected void getData() {
        HttpData.yinpingList(id,pageIndex,httpListener);
    }

    @Override
    protected void onSuccess(boolean isRefresh, Object data) {
        if (isRefresh) mData.clear();
        // Expects data to be a collection of AudioEntity.
        mData.addAll((Collection<? extends AudioEntity>) data);
        adapter.notifyDataSetChanged();

        if (mData.size() == 0) showNoMessage();
        else removeNoMessage();
    }

    @Override
    protected void onFailure(String msg) {
        if (mData.size() == 0) showNoMessage();
        else removeNoMessage();
    }
}
