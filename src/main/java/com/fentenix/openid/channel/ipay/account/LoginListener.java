/*
 * Handles the reply to a login request started by AccountManager.login. A decoded reply with
 * RetCode 0 and a user stores the user id, login name and token in CurrentUser, updates the
 * account cache and reports code 0. Any other reply, or a call to onError, shows a toast and
 * reports a non-zero code. Every path through onError and onPostExeute ends by dismissing the
 * manager's loading dialog.
 */
package com.fentenix.openid.channel.ipay.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.callback.PayCallback;
import com.fentenix.interfaces.authentactor.AccountCacheHelper;
import com.fentenix.openid.channel.ipay.CurrentUser;
import com.fentenix.openid.channel.ipay.response.PaymentInfoLenientResponse;
import com.fentenix.openid.channel.ipay.response.PaymentInfoResponse;
import com.fentenix.ui.res.ResourceUtil;
import com.fentenix.utils.Logger;

import org.json.JSONObject;

final class LoginListener implements PayCallback {

    /**
     * Shared with AccountManager: requestType and userDc are read from it at reply time, not
     * captured at request time.
     */
    final AccountManager manager;
    final Activity activity;
    final AccountManager.AccountCallback callback;

    LoginListener(AccountManager manager, Activity activity, AccountManager.AccountCallback callback) {

        this.manager = manager;
        this.activity = activity;
        this.callback = callback;

    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void onError(JSONObject obj) {
        PaymentInfoLenientResponse error = (PaymentInfoLenientResponse) PaymentInfoLenientResponse
                .decodeJson(PaymentInfoLenientResponse.class, obj);
        String errMsg = "";
        try {
            // If decoding failed, error is null and this line throws; the catch leaves errMsg
            // empty so the fallback message below is used.
            errMsg = error.getmHeader().ErrMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(errMsg)) {
            errMsg = ResourceUtil.getString(activity, "ipay_network_unconnent");
            if (error != null) {
                // Writing the fallback into the header makes the response handed to the callback
                // carry the same message as the toast.
                error.getmHeader().ErrMsg = errMsg;
            }
        }
        Logger.error("登录失败：" + errMsg);
        // 提示错误信息
        AccountManager.showToast(activity, errMsg);
        // The callback gets the server RetCode (-1 for an error that could not be decoded, as in
        // onPostExeute) and the decoded error response, with null account, userDc and token.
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
        PaymentInfoResponse response = (PaymentInfoResponse) PaymentInfoResponse
                .decodeJson(PaymentInfoResponse.class, obj);

        if (response != null && response.getmHeader().RetCode == 0) {
            Logger.error("userLogin SUCCESS requestType :"
                    + manager.requestType);

            // If RetCode is 0 but no user is present, no callback is made; only the dialog is
            // dismissed below.
            if (response.getUser() != null) {
                Logger.info("登陆成功：UID:"
                        + response.getUser().userID);
                Logger.info("登陆成功：LoginName:"
                        + response.getUser().loginName);
                CurrentUser.userId = response.getUser().userID;
                CurrentUser.loginName = response.getUser().loginName;
                CurrentUser.token = response.getUser().token;

                // 删除没用的用户数据
                AccountCacheHelper.getInstance().removeUserDcAll(activity);

                // For certificate login (requestType 2) the callback returns the userDc sent with
                // the request; otherwise it returns the voucher from this reply, which may be
                // empty.
                if (manager.requestType == 2) {
                    if (!TextUtils.isEmpty(response.getUser().voucher)) {
                        // The account is cached only when the reply carries a non-empty voucher,
                        // and this happens after removeUserDcAll, so the new entry is written
                        // after the removal.
                        AccountCacheHelper.getInstance().addOrUpdateAccount(
                                activity, response.getUser());
                    }
                    // 证书登陆时回调传递请求时使用的userDc
                    callback.onResult(0,
                            response.getUser().loginName, manager.userDc,
                            response.getUser().token, response);
                } else {
                    if (!TextUtils.isEmpty(response.getUser().voucher)) {
                        AccountCacheHelper.getInstance().addOrUpdateAccount(
                                activity, response.getUser());
                    }
                    // 回调传递本次登录返回的voucher
                    callback.onResult(0,
                            response.getUser().loginName,
                            response.getUser().voucher,
                            response.getUser().token, response);
                }

            }
        } else {
            int errcode = (response != null) ? response.getmHeader().RetCode
                    : -1;
            String errMsg;
            if (response != null && !TextUtils.isEmpty(response.getmHeader().ErrMsg)) {
                errMsg = response.getmHeader().ErrMsg;
            } else {
                // The resource string replaces a missing or empty server message.
                errMsg = ResourceUtil.getString(activity, "ipay_network_unconnent");
            }
            Logger.error(errMsg);
            // 提示错误信息
            AccountManager.showToast(activity, errMsg);
            // Unlike onError, this path passes null instead of the decoded response, and -1 stands
            // for a reply that could not be decoded.
            callback.onResult(errcode, "", "", "", null);
        }
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }

    }

}
