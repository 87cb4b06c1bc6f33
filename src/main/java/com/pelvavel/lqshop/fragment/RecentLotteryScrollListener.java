package com.pelvavel.lqshop.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pages the recent-lottery list. Unlike the record list, it sets no flag before loading.
 */
class RecentLotteryScrollListener implements android.widget.AbsListView.OnScrollListener {

    final RecentLotteryFragment fragment;
    private final ListView listView;

    RecentLotteryScrollListener(RecentLotteryFragment recentlotteryfragment, ListView listview1) {
        fragment = recentlotteryfragment;
        listView = listview1;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
            // Idle state only. With 10 rows, stopping at position 7 or later increments start and
            // loads.
            case 0:
                // Load the next page once scrolling stops near the end of the list
                if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
                    fragment.start = fragment.start + 1;
                    fragment.loadLottery();
                    break;
                }
                break;
        }
    }
}
