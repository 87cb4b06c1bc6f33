/*
 * Scroll listener that asks FinishRecordFragment for the next page when scrolling stops near the
 * bottom, writing its start and flag fields directly.
 */
package com.pelvavel.lqshop.fragment;

import android.widget.AbsListView;

/**
 * Pages the lottery-record list. If the request fails, the failure callback rolls start back.
 */
class FinishRecordScrollListener implements android.widget.AbsListView.OnScrollListener {

    final FinishRecordFragment fragment;
    private final AbsListView listView;

    FinishRecordScrollListener(FinishRecordFragment fragment, AbsListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the idle state counts. With 20 rows, stopping at position 17 or later loads the
            // next page. flag 0 makes the callback append.
            case SCROLL_STATE_IDLE:
                // Load the next page once scrolling stops near the end of the list
                if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
                    // Each qualifying stop sends its own request; nothing here checks whether one
                    // is already running.
                    fragment.start = fragment.start + 1;
                    fragment.flag = 0;
                    fragment.loadRecords();
                    break;
                }
                break;
        }
    }
}
