/*
 * Grid adapter that writes each number string of the list into the item layout's number text view.
 */
package com.pelvavel.lqshop.popup;

import android.content.Context;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;

import java.util.List;

class LotteryNumberAdapter extends BaseListAdapter
{
	final LotteryNumberDialog dialog;

	LotteryNumberAdapter(LotteryNumberDialog dialog,
			Context context, List list, int itemLayout)
	{
		super(context, list, itemLayout);
		this.dialog = dialog;
	}

	@Override
	public void convert(CommonViewHolder holder, Object item, int position) {
		// Each item is cast to String, so the list must hold only strings or this throws
		// ClassCastException.
		bindView(holder, (String) item, position);
	}

	public void bindView(CommonViewHolder holder, String number, int position)
	{
		TextView textView = (TextView) holder
				.findView(R.id.number);
		textView.setText(number);
	}
}
