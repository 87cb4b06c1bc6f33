package com.pelvavel.lqshop.activity;

import android.view.View;
import com.pelvavel.lqshop.popup.LotteryNumberDialog;

/**
 * 已揭晓面板: 查看我的夺宝号码
 */
class ProductBonusDialogListener implements View.OnClickListener {
    final ProductActivity.AlreadyLotteryPanel panel;

    ProductBonusDialogListener(ProductActivity.AlreadyLotteryPanel panel) {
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
