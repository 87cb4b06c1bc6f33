package com.pelvavel.lqshop.fragment;

import android.view.View;

/**
 * Passes any click on its view to the fragment's activity as onConfirm.
 */
class ImageSelectClickListener implements View.OnClickListener {
	
	final ImageSelectFragment fragment;
	
	ImageSelectClickListener(ImageSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.onConfirm();
	}
}
