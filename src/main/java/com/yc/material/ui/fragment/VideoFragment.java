/*
 * Lists the files of the local "video" directory as a two-column grid and lets the user select and
 * delete them. loadData rebuilds mData from the directory on every onResume and after a deletion.
 * A tap either opens DetailsActivity or, in delete mode, toggles the item in adapter.selects.
 * setDelete and setCancel switch the mode from outside, and onResume reports the current mode to
 * fourFragment. setFourFragment must be called before the fragment resumes.
 */
package com.yc.material.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.utils.File10Util;
import com.yc.material.R;
import com.yc.material.adapter.TwoAdapter;
import com.yc.material.entity.VideoEntity;
import com.yc.material.ui.DetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {
    private RecyclerView rlv;
    private TwoAdapter adapter;
    private List<VideoEntity> mData = new ArrayList<>();
    private FourFragment fourFragment;

    public void setFourFragment(FourFragment fourFragment) {
        this.fourFragment = fourFragment;
    }


    @Override
    public void baseClick(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_four_page;
    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv_four_page);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),2));
        adapter = new TwoAdapter(getContext(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((itemView, position) -> {
            // In delete mode a tap toggles the item in adapter.selects instead of opening it.
            // contains and remove compare items by equals.
            if(adapter.isDelete){
                VideoEntity item = mData.get(position);
                if(adapter.selects.contains(item)){
                    adapter.selects.remove(item);
                }else{
                    adapter.selects.add(item);
                }
                adapter.notifyDataSetChanged();
            }else{
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("data",mData.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * setDelete(false) enters delete mode with an empty selection. setDelete(true) leaves it,
     * deletes the file at each selected item's url, and reloads the list.
     */
    public void setDelete(boolean select){
        adapter.isDelete = !select;
        if(select){
            for (int i = 0; i < adapter.selects.size(); i++) {
                File file = new File(adapter.selects.get(i).url);
                // The result of delete is ignored; a file that cannot be removed reappears after
                // loadData.
                file.delete();
            }
            loadData();
        }
        // Cleared after the deletion loop, which reads the selection.
        adapter.selects.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves delete mode and drops the selection without touching any files.
     */
    public void setCancel(){
        adapter.isDelete = false;
        adapter.selects.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses fourFragment directly, so it must already have been set through setFourFragment.
        fourFragment.setSelect(adapter.isDelete);
        loadData();
    }

    private void loadData(){
        // Cleared first so that each reload rebuilds the list from the directory instead of adding
        // duplicates.
        mData.clear();
        File file = new File(File10Util.getFilePath("video"));
        if(!file.exists()){
            // mkdir creates only the last path level and fails if a parent is missing.
            file.mkdir();
        }
        File[] list = file.listFiles();
        // listFiles() returns null when the directory could not be created or read
        if(list != null){
            for (int i = 0; i < list.length; i++) {
                VideoEntity video = new VideoEntity();
                // Strips ".mp4" wherever it appears in the name, for example "clip.mp4" becomes
                // "clip"; photo is given the same path as url.
                video.name = list[i].getName().replace(".mp4","");
                video.url = list[i].getAbsolutePath();
                video.photo = list[i].getAbsolutePath();
                mData.add(video);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view follows the list size after each reload.
        if(mData.size() == 0){
            showNoMessage();
        }else{
            removeNoMessage();
        }
    }
}
