/*
 * Runs one Alipay payment off the UI thread: PayTask.pay blocks until the payment flow returns a
 * result string, which is then handed with the stored identifier to the callback on this same
 * worker thread.
 */
package com.pelvavel.lqshop.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    private final Activity activity;
    private final AlipayHelper.PayCallback callback;
    private final String orderInfo;
    /**
     * Receives the tradeId argument of AlipayHelper.pay and is passed back unchanged as the
     * callback's second argument.
     */
    private final String body;

    PayRunnable(Activity activity, String orderInfo, AlipayHelper.PayCallback callback, String body) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口获取支付结果
        String result = alipay.pay(orderInfo);
        callback.onPayResult(result, body);

    }
}
