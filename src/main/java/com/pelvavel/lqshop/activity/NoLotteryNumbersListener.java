/*
 * Gives the same click behavior to the panel of a round not yet drawn: the dialog opens only when
 * ProductActivity.luckyNumbers holds at least one number, read through the view's context.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import com.pelvavel.lqshop.popup.LotteryNumberDialog;

/**
 * 未揭晓面板: 查看我的夺宝号码
 */
class NoLotteryNumbersListener implements View.OnClickListener {
    final ProductActivity.NoLotteryPanel panel;

    NoLotteryNumbersListener(ProductActivity.NoLotteryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ProductActivity activity = (ProductActivity) view.getContext();
        if (!activity.luckyNumbers.isEmpty()) {
            new LotteryNumberDialog(activity, activity.luckyNumbers).show();
        }
    }
}
