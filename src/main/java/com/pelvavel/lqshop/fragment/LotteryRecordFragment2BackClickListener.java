package com.pelvavel.lqshop.fragment;

import android.view.View;

import com.pelvavel.lqshop.activity.LotteryRecordActivity;

class LotteryRecordFragment2BackClickListener implements View.OnClickListener {
	
	final LotteryRecord_Child_Fragment2 fragment;
	
	LotteryRecordFragment2BackClickListener(LotteryRecord_Child_Fragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((LotteryRecordActivity) fragment.getActivity()).finish();
		if (fragment.recordCallback != null) {
			fragment.recordCallback.onIndexSelected(0);
		}
	}
}
