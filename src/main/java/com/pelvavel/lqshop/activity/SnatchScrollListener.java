package com.pelvavel.lqshop.activity;

import android.widget.AbsListView;

class SnatchScrollListener implements AbsListView.OnScrollListener {
    final SnatchActivity activity;
    private final AbsListView listView;

    SnatchScrollListener(SnatchActivity snatchActivity, AbsListView absListView) {
        this.activity = snatchActivity;
        this.listView = absListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            // State 0 is SCROLL_STATE_IDLE, so paging is checked only once scrolling stops.
            case 0:
                // Load the next page once the list is idle near its end
                if (this.listView.getLastVisiblePosition() >= this.listView.getCount() - 3) {
                    activity.pageStart = activity.pageStart + 1;
                    // A pageFlag of 0 lets a failed load undo the page increment in
                    // SnatchListCallback.
                    activity.pageFlag = 0;
                    activity.loadShareList(1);
                    return;
                }
                return;
            case 1:
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
