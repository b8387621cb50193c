/*
 * Adapter for AdapterView lists over a caller's List. getView inflates layoutId only when no
 * recycled row is given and keeps a ViewHolder in the row's tag. It then calls convert to bind the
 * item at that position.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * CommonRecyclerAdapter's twin for GridView and ListView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Held as given, not copied; after changing it the caller must call notifyDataSetChanged.
     */
    protected List<T> mData;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // A recycled convertView already carries the ViewHolder made when it was inflated, so
        // convert must set every view it uses, or old values show.
        convert((ViewHolder) convertView.getTag(), mData.get(position), position);
        return convertView;
    }
}
