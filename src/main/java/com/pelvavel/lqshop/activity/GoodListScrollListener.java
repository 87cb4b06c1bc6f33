/*
 * Loads the next page of goods when scrolling stops near the end of the list.
 */
package com.pelvavel.lqshop.activity;

import android.widget.AbsListView;

/**
 * 商品列表滚动监听器
 */
class GoodListScrollListener implements AbsListView.OnScrollListener {
    final GoodListActivity activity;

    private final AbsListView listView;

    GoodListScrollListener(GoodListActivity activity, AbsListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Fires when the last visible row is among the final three. With 20 rows,
                // getCount() - 3 is 17, so stopping with row 17, 18 or 19 visible loads more. Only
                // the idle state is checked, so a fling triggers at most once, when it stops.
                if (listView.getLastVisiblePosition() >= listView.getCount() - 3){
                    // pageIndex is raised before loadGoods runs, and GoodListCallback lowers it
                    // again if the request fails.
                    activity.pageIndex++;
                    activity.loadFlag = 2;
                    activity.loadGoods();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
