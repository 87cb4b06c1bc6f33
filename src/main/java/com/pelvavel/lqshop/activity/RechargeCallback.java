/*
 * Handles two recharge responses for Recharge_Activity, chosen by the requestType given at
 * construction. Type 0 decrypts the data and, on result 1, passes transid to activity.startPay.
 * Type 1 also reads lsid and money, then starts an AlipayHelper payment for the current user's
 * uid, whose outcome returns through PayResultListener. Any other result shows the confirm dialog
 * with a server-error title, and the loading dialog is always dismissed first.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.AlipayHelper;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeCallback extends UICallback {
    final Recharge_Activity activity;
    private final int requestType;
    private final BaseApplication application;

    RechargeCallback(Recharge_Activity activity, int requestType, BaseApplication application) {
        this.activity = activity;
        this.requestType = requestType;
        this.application = application;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        activity.loadingDialog.dismissWithoutFinish();
        // An empty response shows a toast and returns before either branch parses anything.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(activity, "网络不给力啊", Toast.LENGTH_SHORT).show();
            return;
        }

        // A requestType other than 0 or 1 does nothing beyond dismissing the dialog.
        if (requestType == 0) {
            try {
                JSONObject j = new JSONObject(response);
                String t = TripleDesUtils.decrypt(key, j.getString("data"));

                JSONObject jo = new JSONObject(t);
                int result = jo.getInt("result");
                // transid is required even when result is not 1; without it, getString throws and
                // the JSONException path is taken instead of the dialog.
                String returnid = jo.getString("transid");

                if (1 == result) {
                    activity.startPay(returnid);

                } else {
                    // 充值失败
                    activity.confirmDialog.setTitle("服务器出错,请重试");
                    activity.confirmDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else if (requestType == 1) {
            try {
                JSONObject jo = new JSONObject(response);
                String data = jo.getString("data");

                String t = TripleDesUtils.decrypt(key, data);

                JSONObject j = new JSONObject(t);
                int result = j.getInt("result");
                String returnid = j.getString("transid");

                String lsid = j.getString("lsid");
                // money is turned into text with String.valueOf, so for example 10.0 becomes
                // "10.0" before it is handed to pay.
                double money = j.getDouble("money");

                if (1 == result) {
                    // PayResultListener keeps this callback so it can reach activity.handler when
                    // the payment ends.
                    new AlipayHelper().pay(String.valueOf(money), lsid, this.application.currentUser.uid, activity, new PayResultListener(this));
                } else {
                    activity.confirmDialog.setTitle("服务器出错,请重试");
                    activity.confirmDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String ex) {
        super.onResponseFailure(ex);
        activity.loadingDialog.dismissWithoutFinish();
        Toast.makeText(activity.getContext(), "网络有问题,请检查网络", Toast.LENGTH_SHORT).show();
    }
}
