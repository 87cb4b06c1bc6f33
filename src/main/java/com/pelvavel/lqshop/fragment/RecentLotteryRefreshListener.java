package com.pelvavel.lqshop.fragment;

import com.pelvavel.lqshop.view.NONETWORKView;

class RecentLotteryRefreshListener implements NONETWORKView.RefreshListener {

    final RecentLotteryFragment fragment;

    RecentLotteryRefreshListener(RecentLotteryFragment recentlotteryfragment) {
        fragment = recentlotteryfragment;
    }

    /**
     * A retry from the no-network view reloads through loadUpcoming.
     */
    @Override
    public void AnewRequest() {
        fragment.loadUpcoming();
    }
}
