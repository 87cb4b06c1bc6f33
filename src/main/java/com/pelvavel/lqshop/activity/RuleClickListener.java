/*
 * Opens RuleActivity from the drawing panel, using the clicked view's context as the
 * ProductActivity.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

/**
 * 揭晓中面板: 计算规则
 */
class RuleClickListener implements View.OnClickListener {
    final ProductActivity.LotteryingPanel panel;

    RuleClickListener(ProductActivity.LotteryingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ProductActivity activity = (ProductActivity) view.getContext();
        activity.openActivity(RuleActivity.class);
    }
}
