/*
 * Turns a pay result into a Message with what 1, the result string as obj and the order id as
 * arg1, posted to the activity's handler. This matches the what-1 branch in PayResultHandler.
 */
package com.pelvavel.lqshop.activity;

import android.os.Message;

import com.pelvavel.lqshop.utils.AlipayHelper;

class PayMessageCallback implements AlipayHelper.PayCallback {
    final OrderActivity activity;

    PayMessageCallback(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void onPayResult(String result, String orderId) {
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        // orderId must be decimal int text, such as "1024"; anything else makes parseInt throw.
        message.arg1 = Integer.parseInt(orderId);
        this.activity.handler.sendMessage(message);
    }
}
