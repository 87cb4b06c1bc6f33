/*
 * Binds LiuShui records into list rows for ReturnRecordFragment. convert casts each item that
 * BaseListAdapter supplies and hands it to bindItem, which fills the createTime and coin views of
 * the row layout given at construction.
 */
package com.pelvavel.lqshop.fragment;

import android.content.Context;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;
import com.pelvavel.lqshop.model.LiuShui;

import java.util.List;

class ReturnRecordAdapter extends BaseListAdapter {
    final ReturnRecordFragment fragment;

    ReturnRecordAdapter(ReturnRecordFragment fragment, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(CommonViewHolder holder, Object t, int position) {
        // Items in datas must be LiuShui objects; any other type fails this cast when its row is
        // bound.
        LiuShui record = (LiuShui) t;
        bindItem(holder, record, position);
    }

    public void bindItem(CommonViewHolder holder, LiuShui record, int position) {
        TextView createTimeView = (TextView) holder.findView(R.id.createTime);
        TextView coin = (TextView) holder.findView(R.id.coin);
        createTimeView.setText(record.getCreateTime());
        // The coin value is shown with 元 appended, so a coin of 5 appears as 5元.
        coin.setText(record.getCoin() + "元");
    }
}
