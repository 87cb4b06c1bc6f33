/*
 * Drives account registration, login and SMS code requests through one shared singleton. Callers
 * set the public fields account, password, smsCode, userDc and requestType, then call a request
 * method. Each method checks its inputs, builds a request object, shows a loading dialog stored in
 * loadingDialog and hands the request to HttpReqTask with a listener. The listener classes read
 * requestType, account, userDc and loadingDialog back from this instance when the reply arrives,
 * so those fields must stay unchanged until the callback fires. Results reach the caller through
 * AccountCallback or SmsCallback.
 */
package com.fentenix.openid.channel.ipay.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.fentenix.AppContext;
import com.fentenix.interfaces.Cryptor.AesKeyCryptor;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.interfaces.network.protocol.request.LoginReq;
import com.fentenix.interfaces.network.protocol.request.RegisterReq;
import com.fentenix.interfaces.network.protocol.request.SendSmsCodeReq;
import com.fentenix.interfaces.network.protocol.request.VerifyPhoneSmsCodeReq;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.Logger;

/**
 * 账户登陆相关.
 * <p>
 * 处理账户相关流程 同时通过{@link #requestType}区分不同请求.
 */
public class AccountManager {
    /**
     * 标签
     */
    static final String TAG = AccountManager.class.getSimpleName();

    /**
     * 等待对话框.
     */
    IPayLoadingDialog loadingDialog;

    /**
     * Created lazily by getInstance, which is synchronized on the class so concurrent first calls
     * share one instance.
     */
    private static AccountManager instance;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * 居中显示短时提示
     */
    static void showToast(Context context, String msg) {
        // Used by the listeners for both server errors and fallback messages.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 账号登录,
     * 注册，证书登录
     * <p>
     * 请求类型:
     * 1-账号登录
     * 2-证书登陆
     * 3-账号注册
     */
    public int requestType = 0;
    /**
     * 凭证(证书登陆时使用)
     */
    public String userDc = "";
    public String account = "";// 账号或用户手机号
    public String password = "";// 账号密码或用户手机验证码
    public String smsCode = "";

    /**
     * 注册账号
     */
    public final void register(Activity activity, AccountCallback listener) {

        // requestType is set to 3 before any check, so it stays 3 even when the call returns
        // early.
        requestType = 3;
        Logger.error("----Register start----");
        if (listener == null) {
            Logger.error("_userReg's param listener is null.");
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            // 参数缺失
            listener.onResult(2002, null, null, null, null);
            return;
        }
        RegisterReq request = new RegisterReq(account,
                AesKeyCryptor.encodePwd(password), smsCode);
        // 显示对话框
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage("正在注册新账号...");
        loadingDialog.show();
        HttpReqTask.getInstance().userRegister(request,
                new RegisterListener(this, activity, listener));

    }

    public final void login(Activity activity, AccountCallback listener, boolean isQuickLogin) {
        Logger.info("----Login start----");
        Logger.info("requestType：" + requestType);

        LoginReq request = null;
        // requestType chooses the credential: 2 sends userDc and needs account and userDc (else
        // 2010), 1 sends the encoded password and needs account and password (else 2002), and any
        // other value sends password unencoded with no input check.
        if (requestType == 2) {// 证书登陆
            Logger.info("证书登陆");
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(userDc)) {
                listener.onResult(2010, "", "", "", null);
                return;
            }
            request = new LoginReq(2, account,
                    userDc, isQuickLogin);

        } else if (requestType == 1) { // 账号登陆
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                listener.onResult(2002, "", "", "", null);
                return;
            }
            request = new LoginReq(1, account,
                    AesKeyCryptor.encodePwd(password), isQuickLogin);
        } else {
            request = new LoginReq(requestType, account, password, isQuickLogin);
        }

        // Logs the value returned by request.execute() before the request is sent.
        Logger.info("----Login request----:   " + request.execute());


        // 显示对话框
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage("正在登录示例账号...");
        loadingDialog.show();
        HttpReqTask.getInstance().userAuth(request,
                new LoginListener(this, activity, listener), isQuickLogin);
    }

    public final void sendSmsCode(Activity activity, SmsCallback listener) {
        // Sets requestType to 3, the registration value, as register does.
        requestType = 3;//注册请求
        // The SMS listeners look up their fallback messages through AppContext's context, so the
        // activity is attached before the request.
        AppContext.getInstance().attach(activity);
        SendSmsCodeReq request = new SendSmsCodeReq(account);
        // 显示对话框
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage("正在获取验证码...");
        loadingDialog.show();
        HttpReqTask.getInstance().sendSmsCode(request,
                new SendSmsListener(this, listener));

        // The dialog is dismissed as soon as sendSmsCode returns, and SendSmsListener dismisses
        // the same field again when the reply arrives.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    public final void verifySmsCode(Activity activity, SmsCallback listener) {
        AppContext.getInstance().attach(activity);
        // Uses the shared account and smsCode fields; requestType is left unchanged.
        VerifyPhoneSmsCodeReq request = new VerifyPhoneSmsCodeReq(
                account, smsCode);
        // 显示对话框
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage("正在验证短信验证码...");
        loadingDialog.show();
        HttpReqTask.getInstance().verifyPhoneSmsCode(request,
                new VerifySmsListener(this, listener));

    }

    /**
     * 验证码接口回调
     */
    public interface SmsCallback {
        /**
         * 结果回调
         *
         * @param code     结果码，0为成功
         * @param waitTime 成功时为等待时间，失败时为错误信息
         */
        void onSmsResult(int code, String waitTime);
    }

    /**
     * 登录注册回调接口
     */
    public interface AccountCallback {

        /**
         * 结果回调
         *
         * @param code 结果码，0为成功
         */
        void onResult(int code, String account, String userDc, String token,
                      Response response);
    }

    /**
     * 登录注册接口默认回调
     */
    public static class DefaultCallback implements AccountCallback {
        private Activity activity;

        public DefaultCallback(Activity activity) {
            // A null activity leaves the field null and onResult then returns at once; with an
            // activity it also returns without further action.
            if (activity != null) this.activity = activity;
        }


        @Override
        public void onResult(int code, String account, String userDc,
                             String token, Response resp) {
            if (activity == null) return;
        }

    }
}
