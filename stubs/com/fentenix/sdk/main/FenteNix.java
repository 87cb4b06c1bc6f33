/*
 * Stand-in for the FenteNix pay SDK's entry point, a billing service that can't be had here. startPay
 * answers unpaid (code 2, no signature) unless a test's own call to answerPaid(true) makes it answer paid, with
 * a signature that FenteNixOrderUtils accepts.
 */
package com.fentenix.sdk.main;

import android.app.Activity;

import com.fentenix.interfaces.callback.IPayResultCallback;

public class FenteNix {

    static final int PAID = 0;
    static final int UNPAID = 2;
    private static boolean paid;

    /** The pay parameters of the last payment asked for ("transid=...&appid=..."). */
    public static String lastParams;

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static void init(Activity activity, int orientation, String appId) {
    }

    public static void startPay(Activity activity, String params, IPayResultCallback callback) {
        lastParams = params;
        if (paid) {
            callback.onPayResult(PAID, FenteNixOrderUtils.sign(params), "支付成功");
        } else {
            callback.onPayResult(UNPAID, null, "支付未完成");
        }
    }
}
