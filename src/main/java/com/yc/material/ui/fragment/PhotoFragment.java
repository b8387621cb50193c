/*
 * Shows the images saved in the app's "photo" directory in a four-column grid, opens a viewer on
 * tap, and deletes ticked files on request. Like the audio page, it rebuilds its list from disk on
 * every resume and after a delete. FourFragment switches its mode through setDelete and setCancel,
 * while onResume reports the mode back to the header.
 */
package com.yc.material.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.File10Util;
import com.yc.material.R;
import com.yc.material.adapter.PhotoAdapter;

import java.io.File;
import java.util.ArrayList;

public class PhotoFragment extends BaseFragment {

    private RecyclerView rlv;

    /**
     * Holds absolute file paths. The same strings go to the viewer and, through adapter.selects,
     * to File for deletion.
     */
    private ArrayList<String> mData = new ArrayList<>();

    private PhotoAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_four_page;
    }

    private FourFragment fourFragment;

    public void setFourFragment(FourFragment fourFragment) {
        this.fourFragment = fourFragment;
    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv_four_page);

        rlv.setLayoutManager(new GridLayoutManager(getContext(), 4));

        adapter = new PhotoAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        // The viewer gets the whole path list and the tapped index, e.g. tapping the fifth image
        // passes position 4.
        adapter.setRecyclerOnIntemClickListener((view, position) -> BasisInfo.startPhotoLook(mData,position));

    }

    public void setDelete(boolean isSelect) {
        // isSelect false only turns tick mode on; true deletes the ticked files and then leaves
        // tick mode.
        adapter.isDelete = !isSelect;

        if (isSelect) {
            for (int i = 0; i < adapter.selects.size(); i++) {
                new File(adapter.selects.get(i)).delete();
            }
            loadData();
        }
        adapter.selects.clear();
        adapter.notifyDataSetChanged();
    }

    public void setCancel() {
        adapter.isDelete = false;
        adapter.selects.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        fourFragment.setSelect(adapter.isDelete);
        loadData();
    }

    private void loadData(){
        mData.clear();
        File file = new File(File10Util.getFilePath("photo"));
        if (!file.exists()) file.mkdir();
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) mData.add(files[i].getAbsolutePath());
        adapter.notifyDataSetChanged();

        if (mData.size() == 0) showNoMessage();
        else removeNoMessage();
    }
}
