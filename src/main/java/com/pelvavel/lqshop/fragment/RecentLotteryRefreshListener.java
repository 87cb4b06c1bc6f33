/*
 * Gives the no-network view a retry action: when AnewRequest is called it reloads the fragment's
 * data through loadUpcoming.
 */
package com.pelvavel.lqshop.fragment;

import com.pelvavel.lqshop.view.NONETWORKView;

class RecentLotteryRefreshListener implements NONETWORKView.RefreshListener {

    final RecentLotteryFragment fragment;

    RecentLotteryRefreshListener(RecentLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void AnewRequest() {
        fragment.loadUpcoming();
    }
}
