/*
 * On a pull-up, advances pageStart, marks the request as a load-more with pageFlag 0, and requests
 * shares in mode 1.
 */
package com.pelvavel.lqshop.activity;

import com.belnozo.sliderefresh.view.SlideRefreshView;

class SnatchLoadListener implements SlideRefreshView.OnLoadListener {
    final SnatchActivity activity;

    SnatchLoadListener(SnatchActivity snatchActivity) {
        this.activity = snatchActivity;
    }

    @Override
    public void onLoad() {
        activity.pageStart = activity.pageStart + 1;
        activity.pageFlag = 0;
        activity.loadShareList(1);
    }
}
