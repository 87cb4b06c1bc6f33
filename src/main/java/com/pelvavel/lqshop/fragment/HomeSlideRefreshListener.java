package com.pelvavel.lqshop.fragment;

import com.belnozo.sliderefresh.view.SlideRefreshView;

/**
 * Resets hotStart to 0 before reloading, so HomeDataCallback treats the reply as a first page and
 * records the refresh time.
 */
class HomeSlideRefreshListener implements SlideRefreshView.OnRefreshListener {
	
	final HomeFragment fragment;
	
	HomeSlideRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.hotStart = 0;
		fragment.loadHomeData();
	}
}
