/*
 * Binds each score-list map to a row. It shows the "activityName" value and shows or hides the
 * tv_hot view depending on the "note" value. The maps come from ActivityListCallback, which fills
 * each one with the activityName, url and note keys that this adapter reads.
 */
package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;

import java.util.List;
import java.util.Map;

class ActivityItemAdapter extends BaseListAdapter {
    final ActivityListCallback activity;
    ActivityItemAdapter(ActivityListCallback activity, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        // BaseListAdapter hands items over as Object, so every item must be a string map or the
        // cast fails.
        Map<String, String> map = (Map<String, String>) item;
        bindItem(holder, map, position);
    }

    public void bindItem(CommonViewHolder holder, Map<String, String> map, int position) {
        TextView activityName = ((TextView) holder.findView(R.id.activityName));
        activityName.setText(map.get("activityName"));
        View hotView = holder.findView(R.id.tv_hot);
        hotView.setTag(map.get("url"));
        if (hotView.getTag().equals(map.get("url"))) {
            // A note of "" hides tv_hot and any other text shows it; the else branch sets the
            // state explicitly in both cases.
            if (!map.get("note").isEmpty()) {
                holder.findView(R.id.tv_hot).setVisibility(View.VISIBLE);
            } else
                holder.findView(R.id.tv_hot).setVisibility(View.GONE);
        }
    }
}
