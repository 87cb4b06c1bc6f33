/*
 * For the panel shown while the draw is running: a click opens a LotteryNumberDialog over
 * ProductActivity.luckyNumbers, or does nothing when that list is empty.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import com.pelvavel.lqshop.popup.LotteryNumberDialog;

/**
 * 揭晓中面板: 查看我的夺宝号码
 */
class LotteryingNumbersListener implements View.OnClickListener {
    final ProductActivity.LotteryingPanel panel;

    LotteryingNumbersListener(ProductActivity.LotteryingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes the clicked view lives in a ProductActivity.
        ProductActivity activity = (ProductActivity) view.getContext();
        if (!activity.luckyNumbers.isEmpty()) {
            new LotteryNumberDialog(activity, activity.luckyNumbers).show();
        }
    }
}
