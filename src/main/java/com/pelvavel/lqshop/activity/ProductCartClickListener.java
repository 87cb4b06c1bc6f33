/*
 * Click handler for adding to the list: a logged-out user sees the login dialog, and a logged-in
 * one calls addToCart with the activity's current subGoodsId and goodsId.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

/**
 * 加入清单
 */
class ProductCartClickListener implements View.OnClickListener {
    final ProductActivity.NoLotteryPanel panel;

    ProductCartClickListener(ProductActivity.NoLotteryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ProductActivity activity = (ProductActivity) view.getContext();
        if (!activity.isLoggedIn()) {
            activity.loginDialog.show();
        } else {
            activity.addToCart(activity.subGoodsId, activity.goodsId);
        }
    }
}
