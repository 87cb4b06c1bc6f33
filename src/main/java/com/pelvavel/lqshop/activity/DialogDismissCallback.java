/*
 * Confirm action for a PrizePopupWindow shown over OrderActivity; confirming simply finishes the
 * activity.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.PrizePopupWindow;

class DialogDismissCallback implements PrizePopupWindow.ConfirmListener {
    final OrderActivity activity;

    DialogDismissCallback(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
