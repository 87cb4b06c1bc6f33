/*
 * Stands in for the payment SDK's missing "关闭" listener (com.fentenix.payflow.CloseClickListener): when
 * the polls ran out on a pending payment, the user stops waiting and the query ends as not paid.
 */
package com.fentenix.payflow;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
    final PayCallback callback;

    CloseClickListener(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.controller.cancel();
        callback.controller.listener.onFailed("订单支付失败");
    }
}
