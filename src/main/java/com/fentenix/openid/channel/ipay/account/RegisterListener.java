/*
 * Handles the reply to AccountManager.register much as the login listener does. A successful
 * decoded reply with a user fills CurrentUser, caches the account if a voucher is present and
 * reports code 0, while failures show a toast and report the server code or -1. Both outcome
 * methods end by dismissing the shared loading dialog.
 */
package com.fentenix.openid.channel.ipay.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.callback.PayCallback;
import com.fentenix.interfaces.authentactor.AccountCacheHelper;
import com.fentenix.openid.channel.ipay.CurrentUser;
import com.fentenix.openid.channel.ipay.response.PaymentInfoLenientResponse;
import com.fentenix.ui.res.ResourceUtil;
import com.fentenix.utils.Logger;

import org.json.JSONObject;

final class RegisterListener implements PayCallback {

    final AccountManager manager;
    final Activity activity;
    final AccountManager.AccountCallback callback;

    RegisterListener(AccountManager manager, Activity activity, AccountManager.AccountCallback callback) {

        this.manager = manager;
        this.activity = activity;
        this.callback = callback;

    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void onError(JSONObject obj) {
        PaymentInfoLenientResponse error = (PaymentInfoLenientResponse) PaymentInfoLenientResponse.decodeJson(
                PaymentInfoLenientResponse.class, obj);
        String errMsg = "";
        try {
            // A null decode result throws here; the exception is logged and errMsg stays empty,
            // which selects the resource fallback.
            errMsg = error.getmHeader().ErrMsg;
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(errMsg)) {
            errMsg = ResourceUtil.getString(activity,
                    "ipay_network_unconnent");
            if (error != null) {
                // The fallback message is stored in the header so the callback's error response
                // matches the toast.
                error.getmHeader().ErrMsg = errMsg;
            }
        }
        Logger.error("注册失败：" + errMsg);
        // 提示错误信息
        AccountManager.showToast(activity, errMsg);
        // -1 marks an error that could not be decoded, as in onPostExeute.
        callback.onResult(error != null ? error.getmHeader().RetCode : -1, null, null, null, error);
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

        // Success replies are decoded with the same lenient response type as errors.
        PaymentInfoLenientResponse response = (PaymentInfoLenientResponse) PaymentInfoLenientResponse
                .decodeJson(PaymentInfoLenientResponse.class, obj);
        if (response != null && response.getmHeader().RetCode == 0) {
            // RetCode 0 without a user produces no callback.
            if (response.getUser() != null) {
                Logger.error("----Register SUCCESS----");
                Logger.info("注册成功：UID:"
                        + response.getUser().userID);
                Logger.info("注册成功：LoginName:"
                        + response.getUser().loginName);
                CurrentUser.userId = response.getUser().userID;
                CurrentUser.loginName = response.getUser().loginName;
                CurrentUser.token = response.getUser().token;
                // Unlike login, no cached userDc entries are removed before the account is added.
                if (!TextUtils.isEmpty(response.getUser().voucher)) {
                    AccountCacheHelper.getInstance().addOrUpdateAccount(
                            activity, response.getUser());
                }
                // The callback's account is manager.account, the value the caller registered with,
                // not the login name from the reply; the voucher is passed even when empty.
                callback.onResult(0, manager.account,
                        response.getUser().voucher, response.getUser().token,
                        response);
            }
        } else {
            // -1 means the reply could not be decoded.
            int errcode = (response != null) ? response.getmHeader().RetCode
                    : -1;
            String errMsg;
            if (response != null && !TextUtils.isEmpty(response.getmHeader().ErrMsg)) {
                errMsg = response.getmHeader().ErrMsg;
            } else {
                errMsg = ResourceUtil.getString(activity, "ipay_network_unconnent");
            }
            Logger.error("-----注册失败----" + errMsg);
            // 提示错误信息
            AccountManager.showToast(activity, errMsg);
            // The decoded response, possibly null, is passed on failure, whereas the login
            // listener passes null.
            callback.onResult(errcode, "", "", "", response);

        }
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }

    }

}
