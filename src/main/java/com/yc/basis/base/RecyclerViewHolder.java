package com.yc.basis.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets convert find a row's child views by id; each call searches itemView again, with nothing
 * cached.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }
}
