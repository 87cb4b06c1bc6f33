/*
 * Generic view holder that inflates a layout once and stores itself as the root view's tag, so get
 * returns the cached holder for a recycled convertView. findView looks a child up by id on first
 * use and keeps it in a SparseArray for later binds.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder {

    private final SparseArray<View> views;

    private View rootView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<>();
        this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.rootView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        return convertView == null ? new CommonViewHolder(context, parent, layoutId, position) : (CommonViewHolder) convertView.getTag();
    }

    public <T extends View> T findView(int viewId) {
        View view = this.views.get(viewId);
        if(view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        // Unchecked cast: the caller's expected type must match the view found under that id, or
        // the failure shows up at the call site.
        return (T) view;
    }

    public View getRootView() {
        return this.rootView;
    }
}
