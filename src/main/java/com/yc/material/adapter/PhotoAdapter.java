/*
 * Shows a grid of image paths with a delete-mode multi-select. Tapping a cell's selector toggles
 * that string in selects, shows or hides a mask over the image, and then rebinds the whole grid.
 * Outside code reads selects to know what to delete.
 */
package com.yc.material.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;
import com.yc.material.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends CommonRecyclerAdapter<String> {
    public List<String> selects=new ArrayList<>();
    public boolean isDelete=false;
    public PhotoAdapter(Context context, List<String> data) {
        super(context, data, R.layout.fragment_four_item);
    }
    @Override
    public void convert(RecyclerViewHolder holder, String item, int position) {
        ImageView ivFourItemIcon = holder.getView(R.id.iv_four_item_icon);
        ImageView ivFourItemMc = holder.getView(R.id.iv_four_item_mc);
        ImageView ivFourItemSelect = holder.getView(R.id.iv_four_item_select);
        // Loads the image with rounded corners of radius 5.
        GlideUtil.filletPhoto(item,ivFourItemIcon,5);
        if (isDelete){
            ivFourItemSelect.setVisibility(View.VISIBLE);
            // Membership is tested by string equality. If the same path appears twice in the data,
            // both cells show as selected and toggle together.
            if (selects.size()>0&&selects.contains(item)){
                ivFourItemMc.setVisibility(View.VISIBLE);
                ivFourItemSelect.setSelected(true);
            }else {
                ivFourItemMc.setVisibility(View.GONE);
                ivFourItemSelect.setSelected(false);
            }
        }else {
            // Outside delete mode the selector and the mask are both hidden, so the click listener
            // below cannot be reached.
            ivFourItemSelect.setVisibility(View.GONE);
            ivFourItemMc.setVisibility(View.GONE);
        }

        ivFourItemSelect.setOnClickListener(v -> {
            // Adding happens only when the string is absent, so selects holds each path at most
            // once. Views are updated at once, and then the full rebind keeps every cell's state
            // in line with the list.
            if (selects.contains(item)){
                selects.remove(item);
                ivFourItemMc.setVisibility(View.GONE);
                ivFourItemSelect.setSelected(false);
            }else {
                selects.add(item);
                ivFourItemMc.setVisibility(View.VISIBLE);
                ivFourItemSelect.setSelected(true);
            }
            notifyDataSetChanged();
        });
    }
}
