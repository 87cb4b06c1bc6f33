/*
 * Adapter that shows one activity name per row: convert casts each list item to a string map, and
 * bindName writes that map's "activityName" value into the row's activityName text view.
 */
package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;

import java.util.List;
import java.util.Map;

class ActivityNameAdapter extends BaseListAdapter {
    final ActivityListCallback activity;
    ActivityNameAdapter(ActivityListCallback activity, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        // Every data item must be a Map, or this cast throws ClassCastException.
        Map<String, String> map = (Map<String, String>) item;
        bindName(holder, map, position);
    }

    public void bindName(CommonViewHolder holder, Map<String, String> map, int position) {
        ((TextView) holder.findView(R.id.activityName)).setText(map.get("activityName"));

    }
}
