/*
 * Starts a search on GoodsSearchActivity when the keyboard's search action is pressed in the field
 * this listener is attached to.
 */
package com.pelvavel.lqshop.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索栏点击监听
 */
class GoodsSearchEditorListener implements TextView.OnEditorActionListener {
	final GoodsSearchActivity activity;

	GoodsSearchEditorListener(GoodsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			activity.performSearch();
			break;
		}

		// Returns true for every action, not only search, so the editor treats each action as
		// handled and skips its default handling.
		return true;
	}
}
