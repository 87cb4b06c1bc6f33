/*
 * Loads more shares when scrolling stops near the end of the list, advancing the page the same way
 * as the pull-up load listener.
 */
package com.pelvavel.lqshop.activity;

import android.widget.AbsListView;

class SnatchScrollListener implements AbsListView.OnScrollListener {
    final SnatchActivity activity;
    private final AbsListView listView;

    SnatchScrollListener(SnatchActivity activity, AbsListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Paging is checked only once scrolling stops.
            case SCROLL_STATE_IDLE:
                // Load the next page once the list is idle near its end
                if (this.listView.getLastVisiblePosition() >= this.listView.getCount() - 3) {
                    // The end test reads the list given to the constructor, not the view argument;
                    // with 20 items, a load starts once item 17 or later is visible when scrolling
                    // stops.
                    activity.pageStart = activity.pageStart + 1;
                    activity.pageFlag = 0;
                    activity.loadShareList(1);
                    return;
                }
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
