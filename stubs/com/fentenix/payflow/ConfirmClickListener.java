/*
 * Stands in for the payment SDK's missing "等待交易" listener (com.fentenix.payflow.ConfirmClickListener):
 * when the polls ran out on a pending payment, the user chooses to wait and the result is queried again.
 */
package com.fentenix.payflow;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PayCallback callback;

    ConfirmClickListener(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FastPayUi.showProgress(callback.controller.activity);
        callback.controller.handler.sendEmptyMessage(2);
    }
}
