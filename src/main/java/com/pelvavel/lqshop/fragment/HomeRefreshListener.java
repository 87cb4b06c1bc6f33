package com.pelvavel.lqshop.fragment;

import com.pelvavel.lqshop.view.NONETWORKView;

/**
 * Reloads home data when the no-network view asks for a new request; unlike the slide refresh,
 * hotStart is kept.
 */
class HomeRefreshListener implements NONETWORKView.RefreshListener {
	
	final HomeFragment fragment;
	
	HomeRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void AnewRequest() {
		fragment.loadHomeData();
	}
}
