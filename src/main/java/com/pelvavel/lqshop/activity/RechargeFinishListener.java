/*
 * Confirm listener that closes Recharge_Activity when the user accepts the dialog.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.TextPopupWindow;

class RechargeFinishListener implements TextPopupWindow.ConfirmListener {
    final Recharge_Activity activity;

    RechargeFinishListener(Recharge_Activity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
