/*
 * Renders a strip of category tabs and styles the tab whose position equals index as the selected
 * one. That tab gets 18-size medium text in the main color with an underline drawable; every other
 * tab gets 15-size normal grey text with no drawable. Both branches set all four attributes, so a
 * recycled view never keeps a stale style.
 */
package com.yc.material.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.material.R;
import com.yc.material.entity.TypeEntity;

import java.util.List;

public class OneTypeAdapter extends CommonRecyclerAdapter<TypeEntity> {
    public OneTypeAdapter(Context context, List<TypeEntity> data) {
        super(context, data, R.layout.fragment_one_type_item);
    }

    /**
     * Selected tab position, set by the caller; the adapter must be refreshed for a change to
     * show.
     */
    public int index=0;
    /**
     * Field initializers run after the super constructor returns, so mContext is already usable
     * here, and both colors are resolved once per adapter.
     */
    private int colorY = mContext.getResources().getColor(R.color.main_color);
    private int colorN =  mContext.getResources().getColor(R.color.color_999999);
    @Override
    public void convert(RecyclerViewHolder holder, TypeEntity item, int position) {
        TextView tvOneTypeItem = holder.getView(R.id.tv_one_type_item);
        tvOneTypeItem.setText(item.name);
        if (index==position){
            tvOneTypeItem.setTextSize(18);
            DataUtils.textMedium(tvOneTypeItem,1);
            tvOneTypeItem.setTextColor(colorY);
            DrawableUtil.drawableBottom(tvOneTypeItem,R.drawable.line_main);
        }else {
            tvOneTypeItem.setTextSize(15);
            DataUtils.textMedium(tvOneTypeItem,0);
            tvOneTypeItem.setTextColor(colorN);
            DrawableUtil.drawableBottom(tvOneTypeItem,null);
        }
    }
}
