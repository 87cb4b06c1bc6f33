package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;

import java.util.List;
import java.util.Map;

class CalculateProcessAdapter extends BaseListAdapter
{

    CalculateProcessAdapter(CalculateDetailActivity calculatedetailactivity, Context context, List list, int i)
    {
        super(context, list, i);
        activity = calculatedetailactivity;
    }

    public void bindProcessItem(CommonViewHolder commonviewholder, Map<String, String> map, int i)
    {
        ((TextView)commonviewholder.findView(R.id.time)).setText(map.get("createTime").toString());
        ((TextView)commonviewholder.findView(R.id.username)).setText(map.get("sname").toString());
    }

    public void convert(CommonViewHolder commonviewholder, Object obj, int i)
    {
        Map map = (Map)obj;
        bindProcessItem(commonviewholder, map, i);
    }

    final CalculateDetailActivity activity;
}
