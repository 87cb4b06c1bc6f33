/*
 * Handles only messages whose what is 1 and that carry a raw payment result string. PayResult
 * parses that string into a status, and the status picks the toast and decides whether the
 * recharge page closes.
 */
package com.pelvavel.lqshop.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvavel.lqshop.model.PayResult;

class PayResultHandler2 extends Handler {
    final Recharge_Activity activity;

    PayResultHandler2(Recharge_Activity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 1) {
            return;
        }
        String resultStatus = new PayResult((String) message.obj).getResultStatus();
        // TextUtils.equals accepts null, so a missing status falls through to the failure toast.
        // Only "9000" opens the result page, and "8000" leaves the page open.
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(activity, "充值成功", Toast.LENGTH_LONG).show();
            activity.openRechargeResult();
            activity.finish();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
