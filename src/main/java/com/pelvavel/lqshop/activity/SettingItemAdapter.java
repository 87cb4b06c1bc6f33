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

    SettingItemAdapter(AnnouncementCallback callback, Context context, List list, int i) {
        super(context, list, i);
        owner = callback;
    }

    public void convert(CommonViewHolder commonviewholder, Object obj, int i) {
        ResHtml reshtml = (ResHtml) obj;
        bindSettingName(commonviewholder, reshtml, i);
    }

    public void bindSettingName(CommonViewHolder commonviewholder, ResHtml reshtml, int i) {
        ((TextView) commonviewholder.findView(R.id.tv_setting_name)).setText(reshtml.getDescript());
    }
}
