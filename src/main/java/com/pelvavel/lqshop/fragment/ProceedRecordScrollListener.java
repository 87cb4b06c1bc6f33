/*
 * Asks ProceedRecordFragment for the next page when the list comes to rest with its last visible
 * row among the final three rows. Fling and touch-scroll states do nothing, and onScroll is empty,
 * so loading only ever starts from the idle state.
 */
package com.pelvavel.lqshop.fragment;

import android.widget.AbsListView;

class ProceedRecordScrollListener implements AbsListView.OnScrollListener {
	
	final ProceedRecordFragment fragment;
	private final AbsListView listView;
	
	ProceedRecordScrollListener(ProceedRecordFragment fragment, AbsListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			// Example with 20 rows: getCount() - 3 is 17, so coming to rest with row 17, 18 or 19
			// last visible calls onLoad, while row 16 does not.
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// load the next page when the list stops near its end (onLoad waits for a pending page)
				if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
					fragment.onLoad();
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 正在滚动
				break;
			default:
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
