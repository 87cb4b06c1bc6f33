/*
 * Button handler that finishes the hosting activity, then reports index 0 to the record callback
 * when one has been set.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;


class ProceedRecordBackClickListener implements View.OnClickListener {
	
	final ProceedRecordFragment fragment;
	
	ProceedRecordBackClickListener(ProceedRecordFragment fragment) {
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
