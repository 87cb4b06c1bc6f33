/*
 * Triggers paging on the snatch share list. When scrolling stops near the end, it advances the
 * fragment's offset, marks the request as a load-more with page 0 and calls loadShare.
 */
package com.pelvavel.lqshop.fragment;

import android.widget.AbsListView;

class SnatchScrollListener implements AbsListView.OnScrollListener {
    final SnatchFragment fragment;
    private final AbsListView listView;

    SnatchScrollListener(SnatchFragment fragment, AbsListView absListView) {
        this.fragment = fragment;
        this.listView = absListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                //接近列表底部时加载下一页
                if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
                    fragment.offset++;
                    fragment.page = 0;
                    fragment.loadShare();
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
