package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.utils.TripleDesUtils;

/**
 * 请求个人资料的回调方法
 */
class UserInfoCallback extends UICallback {
    final LoginActivity activity;

    UserInfoCallback(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleUserInfo((String) response);
    }

    public void handleUserInfo(String response){
        if (!TextUtils.isEmpty(response)) {
            Logger.debug("tag", "info=" + response);
            try {
                org.a.i responseJson = new org.a.i(response);
                int code = responseJson.o("code");
                if (code == 0) {
                    org.a.i userJson = new org.a.i(TripleDesUtils.decrypt(key, responseJson.h("data")));
                    String pictureUrl = userJson.s("picture_ulr");
                    String account = userJson.s("account");
                    String name = userJson.s("name");
                    String leftMoney = userJson.s("LeftMoney");
                    int scoreValue = userJson.o("score");
                    String levelName = userJson.s("levelName");
                    String levelIconColor = userJson.s("levelIconColor");
                    Object addressArray = userJson.p("addressList");
                    String addressList = addressArray.toString();
                    PreferenceHelper preferenceHelper = new PreferenceHelper(this.activity, "ggshop");
                    preferenceHelper.putString2("picture_ulr", pictureUrl);
                    preferenceHelper.putString2("account", account);
                    preferenceHelper.putString2("name", name);
                    preferenceHelper.putString2("LeftMoney", leftMoney);
                    preferenceHelper.putString2("addressList", addressList);
                    preferenceHelper.putLong2("score", (long)scoreValue);
                    preferenceHelper.putString2("levelName", levelName);
                    preferenceHelper.putString2("levelIconColor", levelIconColor);
                }else{
                    activity.showToast("服务器出错了");
                }
            } catch (org.a.g e) {
                e.printStackTrace();
            }
        }
    }
}
