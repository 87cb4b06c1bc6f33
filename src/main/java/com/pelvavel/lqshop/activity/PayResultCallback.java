package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.widget.Toast;

import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.sdk.main.FenteNixOrderUtils;
import com.pelvavel.lqshop.base.BaseApplication;

/**
 * Receives the IPayResultCallback outcome for one order. Code 0 is acted on only when
 * FenteNixOrderUtils.checkPayResult accepts signValue: the application flags are set, the activity
 * finishes and PaySuccessActivity opens with the order id. Code 4 only shows a toast, and any
 * other code shows resultInfo.
 */
class PayResultCallback implements IPayResultCallback {
    private final int orderId;
    final OrderActivity activity;

    PayResultCallback(OrderActivity orderActivity, int id) {
        this.activity = orderActivity;
        this.orderId = id;
    }

    @Override
    public void onPayResult(int resultCode, String signValue, String resultInfo) {
        switch (resultCode) {
            case 0: {
                // If the signature check fails, nothing happens: there is no toast and the
                // activity stays open.
                if (FenteNixOrderUtils.checkPayResult(signValue, "FENTENIX_PUBLIC_KEY_PLACEHOLDER"))
                {
                    BaseApplication app = (BaseApplication) activity.getApplication();
                    app.setLogEnabled(true);
                    app.setNetworkReady(true);
                    app.setAutoRefresh(true);
                    Toast.makeText(this.activity.getContext(), "支付成功", Toast.LENGTH_LONG).show();
                    this.activity.paying = true;
                    app.setPushEnabled(true);
                    // finish only marks the activity to close, so starting PaySuccessActivity
                    // afterwards still works. The oid is passed as text, so 57 becomes "57".
                    this.activity.finish();
                    Intent intent = new Intent(this.activity.getContext(), PaySuccessActivity.class);
                    intent.putExtra("isSuccess", true);
                    intent.putExtra("oid", orderId + "");
                    this.activity.startActivity(intent);
                }
                break;
            }
            case 4: {
                Toast.makeText(this.activity.getContext(), "成功下单", Toast.LENGTH_LONG).show();
                break;
            }
            default:
                Toast.makeText(this.activity.getContext(), resultInfo, Toast.LENGTH_LONG).show();
        }
    }
}
