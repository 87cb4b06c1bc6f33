/*
 * Opens OtherUserActivity for the round's winner, passing ProductActivity.product.grUid as the
 * string extra "otherId".
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.content.Intent;

/**
 * 已揭晓面板: 获得者的主页
 */
class OtherUserClickListener implements View.OnClickListener {
    final ProductActivity.AlreadyLotteryPanel panel;

    OtherUserClickListener(ProductActivity.AlreadyLotteryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The activity is taken from the view's context rather than from panel, so the view must
        // belong to a ProductActivity.
        ProductActivity activity = (ProductActivity) view.getContext();
        Intent intent = new Intent(activity, OtherUserActivity.class);
        intent.putExtra("otherId", String.valueOf(activity.product.grUid));
        activity.startActivity(intent);
    }
}
