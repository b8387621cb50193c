/*
 * Lists the audio files saved in the app's "audio" directory and lets the user tick and delete
 * them, as one page of FourFragment's pager. The list is rebuilt from disk on every resume and
 * after each delete. FourFragment drives the mode through setDelete and setCancel. On resume this
 * page hands its own mode back through fourFragment.setSelect, so the header label matches it.
 * setFourFragment must be called before the page resumes.
 */
package com.yc.material.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.utils.File10Util;
import com.yc.material.R;
import com.yc.material.adapter.OneAdapter;
import com.yc.material.entity.AudioEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseFragment {

    private RecyclerView rlv;

    /**
     * Backs the adapter directly; loadData clears and refills this same list, so the adapter never
     * needs a new reference.
     */
    private List<AudioEntity> mData = new ArrayList<>();

    private OneAdapter adapter;

    private FourFragment fourFragment;

    public void setFourFragment(FourFragment fourFragment) {
        this.fourFragment = fourFragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_four_page;
    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv_four_page);

        rlv.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new OneAdapter(getContext(), this, mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            AudioEntity entity = mData.get(position);
            // A tap toggles the entry in adapter.selects, which holds the ticked entries. Every row
            // is redrawn because any row's tick state may have changed.
            if (adapter.selects.contains(entity)) adapter.selects.remove(entity);
            else adapter.selects.add(entity);
            adapter.notifyDataSetChanged();

        });



    }

    /**
     * false turns tick mode on (adapter.isDelete becomes true) without touching any file. true
     * deletes every ticked file, reloads from disk and leaves tick mode. Either way the ticks are
     * cleared.
     */
    public void setDelete(boolean isSelect) {
        adapter.isDelete = !isSelect;
        if (isSelect) {
            for (int i = 0; i < adapter.selects.size(); i++) {
                new File(adapter.selects.get(i).url).delete();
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

        File file = new File(File10Util.getFilePath("audio"));
        if (!file.exists()) file.mkdir();
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++){
            AudioEntity entity = new AudioEntity();
            // replace removes every ".mp3" in the name, not only the suffix: "bell.mp3" becomes
            // "bell".
            entity.name = files[i].getName().replace(".mp3","");
            entity.url = files[i].getAbsolutePath();
            mData.add(entity);
        }
        adapter.notifyDataSetChanged();
        if (mData.size() == 0) showNoMessage();
        else removeNoMessage();
    }
}
