/*
 * Forwards the payment outcome from AlipayHelper to Recharge_Activity's handler as a message with
 * what 1 and the result string as obj, so it is processed on the handler's thread. status is not
 * forwarded.
 */
package com.pelvavel.lqshop.activity;

import android.os.Message;

import com.pelvavel.lqshop.utils.AlipayHelper;

class PayResultListener implements AlipayHelper.PayCallback {
    final RechargeCallback owner;

    PayResultListener(RechargeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(String result, String status) {
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = 1;
        this.owner.activity.handler.sendMessage(msg);
    }
}
