/*
 * Opens RuleActivity from the not-yet-drawn panel, taking the activity from the clicked view's
 * context.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

/**
 * 未揭晓面板: 计算规则
 */
class ProductRuleClickListener implements View.OnClickListener {
    final ProductActivity.NoLotteryPanel panel;

    ProductRuleClickListener(ProductActivity.NoLotteryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ProductActivity activity = (ProductActivity) view.getContext();
        activity.openActivity(RuleActivity.class);
    }
}
