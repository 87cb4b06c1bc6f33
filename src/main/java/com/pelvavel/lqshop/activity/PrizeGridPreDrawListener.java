/*
 * Creates the image grid's adapter only once the grid has been measured, because the item size
 * depends on the grid's width.
 */
package com.pelvavel.lqshop.activity;

import android.view.ViewTreeObserver;

import com.pelvavel.lqshop.adapter.PrizeImageAdapter;

class PrizeGridPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ShowPrizeActivity activity;

    PrizeGridPreDrawListener(ShowPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // firstDraw keeps the adapter from being rebuilt on every frame; after the first pass the
        // listener stays registered but does nothing.
        if (activity.firstDraw) {
            // Four columns per row: a 1080-pixel-wide grid gives an itemSize of 270.
            activity.itemSize = activity.imageGrid.getMeasuredWidth() / 4;
            activity.imageAdapter = new PrizeImageAdapter(activity.imagePaths, activity, activity.itemSize);
            activity.imageGrid.setAdapter(activity.imageAdapter);
            activity.firstDraw = false;
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
