/*
 * Receives a payment SDK's result for Recharge_Activity. Success needs both resultCode 0 and a
 * passing signature check; it then opens the recharge result and closes the page.
 */
package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.sdk.main.FenteNixOrderUtils;

class PayResultCallback2 implements IPayResultCallback {
    final Recharge_Activity activity;

    PayResultCallback2(Recharge_Activity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void onPayResult(int resultCode, String signValue, String resultInfo) {
        if (resultCode == 0 && FenteNixOrderUtils.checkPayResult(signValue, "FENTENIX_PUBLIC_KEY_PLACEHOLDER")) {
            Toast.makeText(activity, "充值成功", Toast.LENGTH_LONG).show();
            activity.openRechargeResult();
            activity.finish();
        } else {
            // Any failure, including a failed signature check on code 0, shows the SDK's
            // resultInfo text as is.
            Toast.makeText(activity, resultInfo, Toast.LENGTH_LONG).show();
        }
    }
}
