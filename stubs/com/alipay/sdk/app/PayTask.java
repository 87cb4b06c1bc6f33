/*
 * Stand-in for the Alipay SDK's pay entry point, a billing service that can't be had here. It takes the signed
 * order and answers unpaid (resultStatus 6001, the payer left) unless a test's own call to answerWith(...) sets
 * another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String answerStatus = "6001";

    /** For tests only: the resultStatus the next payments answer with (9000 paid, 8000 pending, else failed). */
    public static void answerWith(String resultStatus) {
        answerStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        String memo = "9000".equals(answerStatus) ? "" : "6001".equals(answerStatus) ? "用户中途取消" : "未支付";
        return "resultStatus={" + answerStatus + "};memo={" + memo + "};result={" + orderInfo + "}";
    }
}
