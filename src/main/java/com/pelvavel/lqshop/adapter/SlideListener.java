/*
 * Keeps at most one cart row slid open. When a row reports a slide, any other row opened earlier
 * is shrunk, and the reporting row is remembered as open when its status is SLIDE_STATUS_ON.
 */
package com.pelvavel.lqshop.adapter;

import android.view.View;

import com.pelvavel.lqshop.view.SlideView;

class SlideListener implements SlideView.OnSlideListener {
    final ShoppingCarAdapter adapter;

    SlideListener(ShoppingCarAdapter shoppingCarAdapter) {
        adapter = shoppingCarAdapter;
    }

    @Override
    public void onSlide(View view, int status) {
        if (adapter.openSlide != null && adapter.openSlide != view) {
            adapter.openSlide.shrink();
        }
        // Status 2 marks this view as the currently opened one
        if (status == SlideView.SLIDE_STATUS_ON) {
            adapter.openSlide = (SlideView) view;
        }
    }
}
