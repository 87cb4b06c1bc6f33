package com.pelvavel.lqshop.fragment;

import com.belnozo.sliderefresh.view.SlideRefreshView;

/**
 * Advances hotStart by one, then calls loadMoreHot when the list asks for more items.
 */
class HomeLoadMoreListener implements SlideRefreshView.OnLoadListener {
	
	final HomeFragment fragment;
	
	HomeLoadMoreListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		fragment.hotStart++;
		fragment.loadMoreHot();
	}
}
