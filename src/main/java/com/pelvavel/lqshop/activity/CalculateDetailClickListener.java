/*
 * Opens CalculateDetailActivity for the product on screen, passing ProductActivity.subGoodsId as
 * the string extra "gsid".
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.content.Intent;

/**
 * 已揭晓面板: 计算详情
 */
class CalculateDetailClickListener implements View.OnClickListener {
    final ProductActivity.AlreadyLotteryPanel panel;

    CalculateDetailClickListener(ProductActivity.AlreadyLotteryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Reads the activity from the clicked view, so the view must sit in a ProductActivity or
        // the cast fails.
        ProductActivity activity = (ProductActivity) view.getContext();
        Intent intent = new Intent(activity, CalculateDetailActivity.class);
        intent.putExtra("gsid", String.valueOf(activity.subGoodsId));
        activity.startActivity(intent);
    }
}
