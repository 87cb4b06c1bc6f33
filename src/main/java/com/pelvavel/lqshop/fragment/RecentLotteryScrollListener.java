/*
 * Pages the recent-lottery list: when scrolling comes to rest with the last visible row near the
 * end, it advances the fragment's start counter and calls loadLottery; onScroll does nothing.
 */
package com.pelvavel.lqshop.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

class RecentLotteryScrollListener implements android.widget.AbsListView.OnScrollListener {

    final RecentLotteryFragment fragment;
    private final ListView listView;

    RecentLotteryScrollListener(RecentLotteryFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Load the next page once scrolling stops near the end of the list
                if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
                    // start is raised before loadLottery so the load sees the next page; with 20
                    // rows, an idle stop at last visible position 17 or more moves start from 1 to
                    // 2, and each such stop raises it again.
                    fragment.start = fragment.start + 1;
                    fragment.loadLottery();
                    break;
                }
                break;
        }
    }
}
