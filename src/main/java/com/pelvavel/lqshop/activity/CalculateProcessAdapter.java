/*
 * List adapter for the calculation-process rows of CalculateDetailActivity. convert casts each
 * item to a map, and bindProcessItem writes its createTime into the time view and its sname into
 * the username view. A row without either key throws when toString is called on the null value.
 */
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

    CalculateProcessAdapter(CalculateDetailActivity activity, Context context, List list, int layoutId)
    {
        super(context, list, layoutId);
        this.activity = activity;
    }

    public void bindProcessItem(CommonViewHolder holder, Map<String, String> map, int position)
    {
        ((TextView)holder.findView(R.id.time)).setText(map.get("createTime").toString());
        ((TextView)holder.findView(R.id.username)).setText(map.get("sname").toString());
    }

    public void convert(CommonViewHolder holder, Object item, int position)
    {
        Map map = (Map)item;
        bindProcessItem(holder, map, position);
    }

    final CalculateDetailActivity activity;
}
