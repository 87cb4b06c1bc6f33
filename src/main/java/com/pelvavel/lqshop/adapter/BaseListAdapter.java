/*
 * Base adapter that leaves only row binding to subclasses. getView gets a CommonViewHolder for
 * layoutId, passing the recycled convertView. It then calls convert with the item and its position
 * and returns the holder's root view. datas is held as given.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items, each row inflated from one layout and bound by convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected List<T> datas;
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null check here; the list view calls this only when getCount is positive.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getRootView();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);
}
