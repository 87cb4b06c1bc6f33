/*
 * On pull-down, resets pageStart to 0, marks the request as a refresh with pageFlag 1, and reloads
 * shares in mode 0.
 */
package com.pelvavel.lqshop.activity;

import com.belnozo.sliderefresh.view.SlideRefreshView;

class SnatchRefreshListener implements SlideRefreshView.OnRefreshListener {
    final SnatchActivity activity;

    SnatchRefreshListener(SnatchActivity snatchActivity) {
        this.activity = snatchActivity;
    }

    @Override
    public void onRefresh() {
        activity.pageStart = 0;
        activity.pageFlag = 1;
        activity.loadShareList(0);
    }
}
