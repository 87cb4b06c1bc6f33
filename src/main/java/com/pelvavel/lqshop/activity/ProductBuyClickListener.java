/*
 * Click handler for the buy button: a logged-out user gets the login dialog, and a logged-in one
 * triggers loadSimpleInfo for the current subGoodsId.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

/**
 * 立即夺宝: 弹出购买框
 */
class ProductBuyClickListener implements View.OnClickListener {
    final ProductActivity.NoLotteryPanel panel;

    ProductBuyClickListener(ProductActivity.NoLotteryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The view's context must be a ProductActivity, or the cast throws.
        ProductActivity activity = (ProductActivity) view.getContext();
        if (!activity.isLoggedIn()) {
            activity.loginDialog.show();
        } else {
            activity.loadSimpleInfo(activity.subGoodsId);
        }
    }
}
