/*
 * Fills one coin record row per call: the base adapter calls convert, which casts the item to
 * LiuShui and writes its time, amount, pay way name and a status into four TextViews.
 */
package com.pelvavel.lqshop.fragment;

import android.content.Context;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;
import com.pelvavel.lqshop.model.LiuShui;

import java.util.List;

class CoinRecordAdapter extends BaseListAdapter {

	final CoinRecordFragment fragment;

	CoinRecordAdapter(CoinRecordFragment fragment, Context context, List datas, int layoutId) {
		super(context, datas, layoutId);
		this.fragment = fragment;
	}

	@Override
	public void convert(CommonViewHolder holder, Object item, int position) {
		// Items are cast unchecked, so the list given to the constructor must hold only LiuShui
		// objects.
		bindView(holder, (LiuShui) item, position);
	}
	
	public void bindView(CommonViewHolder holder, LiuShui item, int position) {
		TextView time = (TextView) holder.findView(R.id.createTime);
		TextView coin = (TextView) holder.findView(R.id.coin);
		TextView state = (TextView) holder.findView(R.id.tv_state);
		TextView payWay = (TextView) holder.findView(R.id.payWayName);
		
		time.setText(item.getCreateTime());
		// The amount gets the 元 suffix, so a coin value of 10 shows as "10元".
		coin.setText(item.getCoin() + "元");
		payWay.setText(item.getPayWayName());
		
		// Only a pay way of exactly "-1" shows the failure text; every other value shows success.
		if(item.getPayWay().equals("-1")) {
			state.setText("支付失败");
		} else {
			state.setText("支付成功");
		}
	}
}
