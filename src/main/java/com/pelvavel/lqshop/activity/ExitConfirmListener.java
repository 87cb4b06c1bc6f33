/*
 * TextPopupWindow confirm action bound straight to OrderActivity. A positive goodsId first cancels
 * that order via cancelGoodsOrder with goodsSid, and the activity then finishes whether or not a
 * cancel was sent.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.TextPopupWindow;

class ExitConfirmListener implements TextPopupWindow.ConfirmListener {
    final OrderActivity activity;

    ExitConfirmListener(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public void onConfirm() {
        if (this.activity.goodsId > 0)
            OrderActivity.cancelGoodsOrder(this.activity, this.activity.goodsSid, this.activity.goodsId);
        this.activity.finish();
    }
}
