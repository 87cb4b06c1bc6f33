/*
 * Handles the server's reply to an address delete for AddAddressActivity. The wait dialog is
 * dismissed on every outcome, and the page closes only when the reply's code is 0.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除地址回调: 删除成功后关闭编辑页面
 */
class AddressDeleteCallback extends UICallback {
    final AddAddressActivity activity;

    AddressDeleteCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        // Dismissed before parsing, so the dialog also closes when the body is not valid JSON,
        // which is only logged.
        activity.waitDialog.dismissWithoutFinish();
        try {
            JSONObject json = new JSONObject((String) response);
            if (json.getInt("code") == 0) {
                activity.showToast("删除成功");
                activity.finish();
            } else {
                activity.showToast(json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        activity.waitDialog.dismissWithoutFinish();
        activity.showToast("网络不给力，请稍后重试");
    }
}
