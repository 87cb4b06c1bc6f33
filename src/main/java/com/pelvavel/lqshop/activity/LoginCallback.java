/*
 * Processes the login reply for LoginActivity. A zero code saves the login type for the given
 * platform, decrypts the uid and stores it in preferences and on the application's currentUser. It
 * then requests the user info and closes the screen; other codes only show a toast.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends UICallback {
    private final com.umeng.socialize.b.c platform;
    final LoginActivity activity;

    LoginCallback(LoginActivity activity, com.umeng.socialize.b.c platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleLoginResponse((String) response);
    }


    public void handleLoginResponse(String response){
        Logger.debug("tag","t="+response);
        // The dialog is dismissed before parsing, so it also closes when the JSON is malformed and
        // the catch is taken.
        activity.loadingDialog.dismiss();
        try {
            JSONObject responseJson = new JSONObject(response);
            int code = responseJson.getInt("code");
            if (code == 0){
                activity.saveThirdPartyLoginType(platform);
                JSONObject uidObject  = new JSONObject(TripleDesUtils.decrypt(key, responseJson.getString("data")));
                BaseApplication application = ((BaseApplication) activity.getApplication());
                int uid = uidObject.getInt("uid");
                activity.prefsHelper.putInt("uid", uid);
                application.currentUser.uid = uid;
                activity.fetchUserInfo();
                activity.finish();
            }else if (code == 6){
                activity.showToast("密码错误");
            }else{
                String msg = responseJson.getString("msg");
                activity.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        // Closes the dialog on a network failure too, after the base class has handled the
        // failure.
        activity.loadingDialog.dismiss();
    }
}
