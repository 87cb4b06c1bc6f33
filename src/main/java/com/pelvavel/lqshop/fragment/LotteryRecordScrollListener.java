package com.pelvavel.lqshop.fragment;

import android.widget.AbsListView;

/**
 * Pages the lottery-record list. If the request fails, the failure callback rolls start back.
 */
class LotteryRecordScrollListener implements android.widget.AbsListView.OnScrollListener {

    final LotteryRecord_Child_Fragment2 fragment;
    private final AbsListView listView;

    LotteryRecordScrollListener(LotteryRecord_Child_Fragment2 lotteryrecord_child_fragment2, AbsListView abslistview) {
        fragment = lotteryrecord_child_fragment2;
        listView = abslistview;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
            // Only the idle state counts. With 20 rows, stopping at position 17 or later loads the
            // next page. flag 0 makes the callback append.
            case 0:
                // Load the next page once scrolling stops near the end of the list
                if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
                    fragment.start = fragment.start + 1;
                    fragment.flag = 0;
                    fragment.loadRecords();
                    break;
                }
                break;
        }
    }
}
