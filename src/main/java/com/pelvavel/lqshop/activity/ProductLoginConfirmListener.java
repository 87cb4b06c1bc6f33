/*
 * Confirm listener for the not-logged-in prompt: confirming sends the user to login through the
 * activity.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.TextPopupWindow;

/**
 * 未登录提示框: 确认后去登录
 */
class ProductLoginConfirmListener implements TextPopupWindow.ConfirmListener {
    final ProductActivity activity;

    ProductLoginConfirmListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.gotoLogin();
    }
}
