/*
 * Turns the reply to an SMS code check into an SmsCallback result: 0 with an empty string on
 * success, -2 when onError is called, and -99 when the reply fails or cannot be decoded, each
 * failure carrying a message.
 */
package com.fentenix.openid.channel.ipay.account;

import android.text.TextUtils;

import com.fentenix.AppContext;
import com.fentenix.callback.PayCallback;
import com.fentenix.openid.channel.ipay.response.LogResponse;
import com.fentenix.ui.res.ResourceUtil;

import org.json.JSONObject;

final class VerifySmsListener implements PayCallback {

    final AccountManager manager;
    final AccountManager.SmsCallback callback;

    VerifySmsListener(AccountManager manager, AccountManager.SmsCallback callback) {

        this.manager = manager;
        this.callback = callback;

    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void onError(JSONObject obj) {
        // A failed decode yields null, the ErrMsg read below throws, and the caught exception
        // leaves errMsg empty.
        LogResponse error = (LogResponse) LogResponse.decodeJson(LogResponse.class, obj);
        String errMsg = "";
        try {
            errMsg = error.getmHeader().ErrMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(errMsg)) {
            // The fallback text is read through AppContext's context, attached by
            // AccountManager.verifySmsCode before the request.
            errMsg = ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_error");
            if (error != null) {
                error.getmHeader().ErrMsg = errMsg;
            }
        }

        // Here the callback runs before the dialog is dismissed, while onPostExeute dismisses it
        // first.
        callback.onSmsResult(-2, errMsg);

        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }

    @Override
    public final void dismissPD() {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onPostExeute(JSONObject obj) {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }

        LogResponse response = (LogResponse) LogResponse.decodeJson(LogResponse.class, obj);

        if (response != null && response.getmHeader().RetCode == 0) {
            // Success carries no data, so the second argument is empty.
            callback.onSmsResult(0, "");

        } else {
            String offlineMsg = ResourceUtil.getString(AppContext.getInstance().getContext(), "ipay_network_error");
            String errMsg = offlineMsg;
            if (response != null) {
                // A decoded failure with an empty ErrMsg still shows the network error text.
                errMsg = response.getmHeader().ErrMsg;
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = offlineMsg;
                }
            }
            callback.onSmsResult(-99, errMsg);

        }

    }

}
