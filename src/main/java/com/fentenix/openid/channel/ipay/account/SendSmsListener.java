/*
 * Turns the reply to an SMS code request into an SmsCallback result: 0 with the server's wait time
 * on success, -2 with a message when onError is called, and -99 with a message when the reply is a
 * failure or cannot be decoded. The loading dialog is dismissed first on both paths, before the
 * callback runs.
 */
package com.fentenix.openid.channel.ipay.account;

import android.text.TextUtils;

import com.fentenix.AppContext;
import com.fentenix.callback.PayCallback;
import com.fentenix.openid.channel.ipay.response.WaitResponse;
import com.fentenix.ui.res.ResourceUtil;

import org.json.JSONObject;

final class SendSmsListener implements PayCallback {

    final AccountManager manager;
    final AccountManager.SmsCallback callback;

    SendSmsListener(AccountManager manager, AccountManager.SmsCallback callback) {

        this.manager = manager;
        this.callback = callback;

    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void onError(JSONObject obj) {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }

        WaitResponse error = (WaitResponse) WaitResponse.decodeJson(WaitResponse.class, obj);
        String errMsg = "";
        try {
            // When decoding failed, error is null, the call throws, and errMsg stays empty so the
            // fallback below applies.
            errMsg = error.getmHeader().ErrMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(errMsg)) {
            // The message comes from AppContext's context, which AccountManager.sendSmsCode
            // attaches before sending.
            errMsg = ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_error");
            if (error != null) {
                error.getmHeader().ErrMsg = errMsg;
            }
        }

        callback.onSmsResult(-2, errMsg);
    }

    /**
     * Left empty; the dialog is closed only in onError and onPostExeute.
     */
    @Override
    public final void dismissPD() {

    }

    @Override
    public final void onPostExeute(JSONObject obj) {

        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
        WaitResponse response = (WaitResponse) WaitResponse.decodeJson(WaitResponse.class, obj);

        if (response != null && response.getmHeader().RetCode == 0) {

            callback.onSmsResult(0, response.getWaitTime());

        } else {
            String offlineMsg = ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_error");
            String errMsg = offlineMsg;
            if (response != null) {
                // A decoded failure with an empty ErrMsg still falls back to the network error
                // text.
                errMsg = response.getmHeader().ErrMsg;
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = offlineMsg;
                }
            }

            callback.onSmsResult(-99, errMsg);

        }

    }

}
