/*
 * Caches the user's profile after a zero code by writing the decrypted data fields into the
 * "ggshop" preferences through a new PreferenceHelper. An empty reply is ignored and a nonzero
 * code shows an error toast. A JSONException is only printed, and in that case no preference is
 * written for that reply.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求个人资料的回调方法
 */
class UserInfoCallback extends UICallback {
    final LoginActivity activity;

    UserInfoCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleUserInfo((String) response);
    }

    public void handleUserInfo(String response){
        if (!TextUtils.isEmpty(response)) {
            Logger.debug("tag", "info=" + response);
            try {
                JSONObject responseJson = new JSONObject(response);
                // optInt makes a missing code read as 0, so such a reply is treated as a success.
                int code = responseJson.optInt("code");
                if (code == 0) {
                    JSONObject userJson = new JSONObject(TripleDesUtils.decrypt(key, responseJson.getString("data")));
                    // optString and optInt give "" and 0 for absent keys, so those defaults are
                    // stored instead of being skipped.
                    String pictureUrl = userJson.optString("picture_ulr");
                    String account = userJson.optString("account");
                    String name = userJson.optString("name");
                    String leftMoney = userJson.optString("LeftMoney");
                    int scoreValue = userJson.optInt("score");
                    String levelName = userJson.optString("levelName");
                    String levelIconColor = userJson.optString("levelIconColor");
                    // The address list is kept as its JSON text rather than as separate entries.
                    String addressList = userJson.optJSONArray("addressList").toString();
                    PreferenceHelper preferenceHelper = new PreferenceHelper(this.activity, "ggshop");
                    preferenceHelper.putString("picture_ulr", pictureUrl);
                    preferenceHelper.putString("account", account);
                    preferenceHelper.putString("name", name);
                    preferenceHelper.putString("LeftMoney", leftMoney);
                    preferenceHelper.putString("addressList", addressList);
                    // The int score is widened and saved with putLong, so a score of 120 is stored
                    // as the long 120.
                    preferenceHelper.putLong("score", scoreValue);
                    preferenceHelper.putString("levelName", levelName);
                    preferenceHelper.putString("levelIconColor", levelIconColor);
                }else{
                    activity.showToast("服务器出错了");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
