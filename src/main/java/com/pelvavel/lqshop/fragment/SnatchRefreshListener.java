/*
 * Pull-to-refresh handler for SnatchFragment. It resets offset to 0 so SnatchListCallback treats
 * the reply as an initial load, sets page to 1 and reloads the shares.
 */
package com.pelvavel.lqshop.fragment;

import com.belnozo.sliderefresh.view.SlideRefreshView;

class SnatchRefreshListener implements SlideRefreshView.OnRefreshListener {
    final SnatchFragment fragment;

    SnatchRefreshListener(SnatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.offset = 0;
        fragment.page = 1;
        fragment.loadShare();
    }
}
