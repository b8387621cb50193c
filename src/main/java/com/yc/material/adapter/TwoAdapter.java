/*
 * Binds video entries to grid cells, each with its name, a thumbnail with corners rounded to
 * radius 4, and a selector shown only in delete mode.
 */
package com.yc.material.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;
import com.yc.material.R;
import com.yc.material.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Video grid. In delete mode the selector mirrors membership in selects; this adapter sets no click
 * handlers, so whoever owns selects must change it and refresh.
 */
public class TwoAdapter extends CommonRecyclerAdapter<VideoEntity> {
    /**
     * Read only during binding, so changing it takes a refresh to show or hide the selectors.
     */
    public boolean isDelete=false;
    /**
     * Tested with contains, so a cell's selected state depends on VideoEntity equality: identity
     * unless equals is overridden.
     */
    public List<VideoEntity> selects =new ArrayList<>();
    public TwoAdapter(Context context, List<VideoEntity> data) {
        super(context, data, R.layout.fragment_two_item);
    }
    @Override
    public void convert(RecyclerViewHolder holder, VideoEntity item, int position) {
        ImageView ivTwoItemIcon = holder.getView(R.id.iv_two_item_icon);
        ImageView ivTwoItemSelect = holder.getView(R.id.iv_two_item_select);
        TextView tvTwoItemName = holder.getView(R.id.tv_two_item_name);

        if (isDelete){
            ivTwoItemSelect.setVisibility(View.VISIBLE);
            // Selection is re-read from selects on each bind, so a recycled cell never keeps
            // another item's state.
            ivTwoItemSelect.setSelected(selects.contains(item));
        }else {
            // While hidden, the selected flag is left as it is; the next delete-mode bind resets
            // it from selects.
            ivTwoItemSelect.setVisibility(View.GONE);
        }


        tvTwoItemName.setText(item.name);
        GlideUtil.filletPhoto(item.photo,ivTwoItemIcon,4);
    }
}
