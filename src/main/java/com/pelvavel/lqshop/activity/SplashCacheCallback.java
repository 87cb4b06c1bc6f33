package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashCacheCallback extends UICallback {
    final SplashActivity activity;

    SplashCacheCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onResponseSucceed(Object obj) {
        handleResponse((String) obj);
    }

    /**
     * Copies each dkey/dvalue pair in "cacheData" into activity.prefs. A missing "cacheData"
     * stores nothing.
     */
    public void handleResponse(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Nothing is stored unless "code" reads 0.
            if (jSONObject.getInt("code") == 0) {
                Logger.debug("tag", "t=" + str);
                JSONArray cacheData = new JSONObject(TripleDesUtils.decrypt(key, jSONObject.getString("data"))).optJSONArray("cacheData");
                if (cacheData != null) {
                    for (int i = 0; i < cacheData.length(); i++) {
                        JSONObject item = cacheData.getJSONObject(i);
                        String s = item.optString("dkey");
                        String s2 = item.optString("dvalue");
                        // A pair with an empty key or an empty value is skipped and does not stop
                        // the loop.
                        if (!(TextUtils.isEmpty(s) || TextUtils.isEmpty(s2))) {
                            activity.prefs.putString(s, s2);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
