package com.pelvavel.lqshop.fragment;

import android.view.View;

import com.pelvavel.lqshop.activity.LotteryRecordActivity;

class LotteryRecordFragment1BackClickListener implements View.OnClickListener {
	
	final LotteryRecord_Child_Fragment1 fragment;
	
	LotteryRecordFragment1BackClickListener(LotteryRecord_Child_Fragment1 fragment) {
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
