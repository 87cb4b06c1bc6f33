/*
 * Button handler that closes the hosting activity and then, if a record callback was set, reports
 * index 0 through it.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;


class FinishRecordBackClickListener implements View.OnClickListener {
	
	final FinishRecordFragment fragment;
	
	FinishRecordBackClickListener(FinishRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
		if (fragment.recordCallback != null) {
			fragment.recordCallback.onIndexSelected(0);
		}
	}
}
