package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SplashStartCallback extends UICallback {
    final SplashActivity activity;

    SplashStartCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onResponseSucceed(Object obj) {
        handleResponse((String) obj);
    }

    /**
     * startTarget changes only when the response is non-null and its "code" reads 0.
     */
    public void handleResponse(String str) {
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.getInt("code") == 0) {
                    activity.startTarget = TripleDesUtils.decrypt(key, jSONObject.getString("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String str) {
        super.onResponseFailure(str);
    }
}
