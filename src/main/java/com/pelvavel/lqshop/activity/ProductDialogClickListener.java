package com.pelvavel.lqshop.activity;

import android.view.View;
import com.pelvavel.lqshop.popup.LotteryNumberDialog;

/**
 * 揭晓中面板: 查看我的夺宝号码
 */
class ProductDialogClickListener implements View.OnClickListener {
    final ProductActivity.LotteryingPanel panel;

    ProductDialogClickListener(ProductActivity.LotteryingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ProductActivity activity = (ProductActivity) view.getContext();
        if (!activity.menuItems.isEmpty()) {
            new LotteryNumberDialog(activity, activity.menuItems).show();
        }
    }
}
