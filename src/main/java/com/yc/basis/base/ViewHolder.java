package com.yc.basis.base;

import android.view.View;

/**
 * Row holder for CommonAdapter; getView searches the row afresh on every call.
 */
public class ViewHolder {

    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }
}
