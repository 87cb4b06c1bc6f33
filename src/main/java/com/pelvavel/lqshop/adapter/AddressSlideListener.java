/*
 * Keeps at most one address row slid open. Any slide event closes the previously opened SlideView
 * if it is a different view, and a view reporting SLIDE_STATUS_ON becomes the new openedSlideView.
 */
package com.pelvavel.lqshop.adapter;

import android.view.View;

import com.pelvavel.lqshop.view.SlideView;

class AddressSlideListener implements SlideView.OnSlideListener {
    final AddressListAdapter adapter;

    AddressSlideListener(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSlide(View view, int status) {
        if(this.adapter.openedSlideView != null && this.adapter.openedSlideView != view) {
            this.adapter.openedSlideView.shrink();
        }

        if(status == SlideView.SLIDE_STATUS_ON) {
            this.adapter.openedSlideView = (SlideView)view;
        }

    }
}
