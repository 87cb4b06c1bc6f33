/*
 * Stand-in for the Alipay SDK's pay entry point, a billing service that can't be had here. It takes the signed
 * order and answers unpaid: resultStatus 6001, the payer left.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        // Returns at once, whatever the order, with no pay screen, unlike the Alipay SDK, which
        // opens its cashier and blocks the calling thread until the payer finishes, answering 9000
        // when paid.
        return "resultStatus={6001};memo={用户中途取消};result={" + orderInfo + "}";
    }
}
