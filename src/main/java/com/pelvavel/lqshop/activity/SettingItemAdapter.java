/*
 * List adapter whose rows each show one ResHtml item's descript text in the tv_setting_name view.
 * convert casts every item to ResHtml, so the list passed in must hold only ResHtml objects or
 * binding throws ClassCastException.
 */
package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;
import com.pelvavel.lqshop.model.ResHtml;

import java.util.List;

class SettingItemAdapter extends BaseListAdapter {
    final AnnouncementCallback owner;

    SettingItemAdapter(AnnouncementCallback callback, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        owner = callback;
    }

    public void convert(CommonViewHolder holder, Object item, int position) {
        bindSettingName(holder, (ResHtml) item, position);
    }

    public void bindSettingName(CommonViewHolder holder, ResHtml html, int position) {
        ((TextView) holder.findView(R.id.tv_setting_name)).setText(html.getDescript());
    }
}
